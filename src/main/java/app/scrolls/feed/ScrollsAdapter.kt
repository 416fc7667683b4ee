/*
 * Turns a list of video posts into RecyclerView rows, where each row owns one ExoPlayer that is
 * built when the row attaches and released when it detaches. Posts enter the items list through
 * updateItems and its addItems and setItems wrappers. The three-argument onBindViewHolder fills in
 * text, counts and click handlers, and onViewAttachedToWindow streams the post's first media file
 * over HLS. The volume field is shared by all rows: the mute button writes it and every attach
 * applies it again, except while RoundTable holds the audio. Taps on like, dislike, share, comment
 * and follow go back to the screen through onCommentAction, together with the row's current
 * position.
 */
package app.scrolls.feed

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.luseen.autolinklibrary.AutoLinkTextView
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.scrolls.adapter.CommentViewAdapter
import com.jalrivan.app.scrolls.bottomsheet.BottomSheetListener
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.UserUtils
import com.jalrivan.app.views.dynamicViews.PostHeaderBinder
import app.util3.Analytics
import app.textlinks.AppUtils.formatWithMentions
import app.core.AppState
import com.luseen.autolinklibrary.AutoLinkMode
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.jalrivan.app.api.Post
import app.hashtag.PostData
import app.feed.CategoryIcons
import app.feed.EngagementType
import app.feed.TagCallback
import log.Logger
import playback.bindPlayer
import mentions.MentionListener
import com.jalrivan.app.utils.ToastUtils
import app.notification.model.UserActionArrayItem
import extensions.goneIfNotNull
import extensions.showIfNotNull
import com.beldetro.pro.uikit.ui_components.messages.thread_message_list.DispatchingClickListener

/**
 * onSearchPost receives location searches and onCommentAction receives engagement taps. The
 * activity parameter is only a constructor argument and is not kept as a field.
 */
class ScrollsAdapter(
    context: ScrollsActivity,
    val onSearchPost: TagCallback,
    val onHideToolbar: ActionListener,
    val onCommentAction: (Int, EngagementType, PostData) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** A search a scroll's text starts (a tapped location): the location opens its page (the screen's onTagRemoved). */
    fun interface SearchPostListener {
        fun onSearchPost(key: String)
    }

    /** The scroll at [position], or null past the end of the list. */
    fun getItemAt(position: Int): PostData? = items.getOrNull(position)

    /** The screen's post searches, as a tapped location hands them on. */
    val listener: SearchPostListener = SearchPostListener { key -> onSearchPost.onTagRemoved(key) }

    companion object {
        /**
         * Index 0 selects the first entry of a post's user list and media list, and it is also the
         * starting value of selectedIndex.
         */
        private const val defaultIndex = 0
    }

    /**
     * Tracks the most recently attached row.
     */
    var currentHolder: ScrollViewHolder? = null
    /** Step the activity adds to or takes from the current row's comment count. */
    var countStep = 0
    /**
     * Backs every row, and adapter positions index straight into it. A change made to it directly
     * reaches the RecyclerView only after a notify call, which updateItems sends.
     */
    val items: ArrayList<PostData> = ArrayList()
    /**
     * Overwritten on each full or partial bind, so it holds the last bound row rather than the
     * visible one. onViewAttachedToWindow only logs it.
     */
    var position = 0
    /**
     * Shared by all rows and set to 1f or 0f by a mute tap. Every attach applies it to the new
     * player unless RoundTable is active.
     */
    var volume: Float = 1f
    var selectedIndex: Int = defaultIndex
    /**
     * Only the value "SCROLL" changes how captions are formatted. Any other value, including the
     * empty default, uses the plain mentions format.
     */
    var feedMode: String = ""

    /**
     * Reloaded from preferences on each full bind. bindActions and the follow-button check read it
     * to pick out the viewer's own posts.
     */
    @JvmField
    var currentUser: UserAccount = UserAccount()


    /**
     * A fresh load clears the list before appending. A change notification is sent whenever the
     * list was cleared or appended to.
     */
    fun updateItems(newItems: ArrayList<PostData>, isFreshLoad: Boolean) {
        // Example: a fresh load with an empty list clears the rows and still notifies, so the feed
        // shows empty. A non-fresh load with an empty list changes nothing and sends no
        // notification.
        if (isFreshLoad) {
            items.clear()
        }
        if (newItems.isNotEmpty()) {
            items.addAll(newItems)
        }
        if (isFreshLoad || newItems.isNotEmpty()) {
            // A full data-set change rebinds every visible row through the no-payload path of
            // onBindViewHolder.
            notifyDataSetChanged()
        }
    }

    /** [updateItems] under the name the scrolls page observer (ObserverDispatcher kind 9) calls. */
    fun addItems(newItems: ArrayList<PostData>, isFreshLoad: Boolean) = updateItems(newItems, isFreshLoad)

    /** Appends the posts of each loaded page, one page per new load of the feed. */
    fun setItems(pages: ArrayList<app.hashtag.PostListResponse>) {
        // All pages are flattened in order into one list and appended, never treated as a fresh
        // load. For example, pages of 3 and 2 posts add 5 rows.
        updateItems(pages.flatMapTo(ArrayList()) { it.data }, false)
    }

    fun getItem(index: Int): PostData? {
        // An index past the end returns null. A negative index is not checked here and goes
        // straight to items, whereas getItemAt returns null for it.
        if (index > itemCount - 1) return null
        return items[index]
    }

    override fun getItemCount() = items.size


    /**
     * Every row uses the same layout, since getItemViewType is not overridden, so viewType is
     * ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_scrolls_item, parent, false)
        return ScrollViewHolder(v)
    }

    /**
     * Releases the row's player, if any, and builds a new one, as its view then has none. After
     * that, volume, autoplay and the play/pause listeners are
     * reapplied on every attach.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as ScrollViewHolder).also {
            // This is set before the release below, so currentHolder is this same row and the
            // release acts on this row's own previous player.
            currentHolder = it
            // absoluteAdapterPosition must be a valid index into items when the row attaches.
            val post = items[it.absoluteAdapterPosition]
            val postPlayerView = it.playerView
            val context = holder.itemView.context

            currentHolder?.player?.let { exoPlayer ->
                exoPlayer.release()
            }

            // Safe detach
            currentHolder?.playerView?.player = null

            // Rows without media get no new player and skip volume, autoplay and control wiring
            // entirely.
            if (post.media.isNotEmpty()) {
                val userId = post.userId
                val postId = post.id
                // The stream path is built from the post's user id, the post id and the converted
                // filename of the first media entry.
                val videoUrl =
                    "https://cdn.example/uploads/$userId/post/$postId/${post.media[defaultIndex].metadata.convertedFilename}"
                Logger.info("url >> $position $videoUrl")
                try {
                    // The unbinding above leaves this null on every pass, so a new player is built
                    // each time the row attaches.
                    if (postPlayerView.player == null) {
                        // The quality button is hidden for every new player, and the click
                        // listener attached to it below does nothing.
                        holder.itemView.findViewById<ImageButton>(R.id.exo_quality).goneIfNotNull()
                        // Both the HLS source and the default factory take the application's
                        // playerConfig. If it is null, the !! throws, the catch below logs it, and
                        // the row gets no new player.
                        val mediaSource = HlsMediaSource.Factory(
                            JalrivanApplication.getInstance().playerConfig!!
                        )
                            .createMediaSource(MediaItem.fromUri(videoUrl))

                        val mediaSourceFactory =
                            DefaultMediaSourceFactory(JalrivanApplication.getInstance().playerConfig!!)
                        val trackSelector = DefaultTrackSelector(holder.itemView.context)
                        val parametersBuilder = trackSelector.buildUponParameters()
                        // Limits the selected video tracks to standard-definition size.
                        parametersBuilder.setMaxVideoSizeSd()
                        trackSelector.setParameters(parametersBuilder.build())

                        val builder = ExoPlayer.Builder(
                            context,
                            DefaultRenderersFactory(context).apply {
                                // Lets the renderer fall back to another decoder when the first
                                // one fails to initialise.
                                setEnableDecoderFallback(true)
                            })
                        // Buffer settings in milliseconds: at least and at most 50 s kept
                        // buffered, 2.5 s needed before playback starts, and 5 s needed to resume
                        // after a rebuffer.
                        builder.setLoadControl(
                            DefaultLoadControl.Builder()
                                .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                                .setBufferDurationsMs(50000, 50000, 2500, 5000)
                                .setPrioritizeTimeOverSizeThresholds(false)
                                .build()
                        )
                        builder.setMediaSourceFactory(mediaSourceFactory)
                        builder.setTrackSelector(trackSelector)
                        // The holder keeps the player so that onViewDetachedFromWindow and the
                        // mute button can reach it.
                        it.player = builder.build()

                        context.bindPlayer(
                            it.player,
                            false
                        )

                        it.player?.let { exoPlayer ->
                            postPlayerView.player = exoPlayer
                        }
                        it.player?.setMediaSource(mediaSource)
                        it.player?.prepare()
                        // Each new player gets one listener. Because every attach builds a fresh
                        // player, listeners do not pile up on a single instance.
                        it.player?.addListener(LoadingPlayerListener(it))

                        holder.itemView.findViewById<ImageButton>(R.id.exo_quality)
                            .setOnClickListener {
                            }
                    }
                } catch (ex: Exception) {
                    // Any failure while building is only logged. The steps below still run against
                    // whatever it.player holds.
                    Logger.error(ex)
                }

                // While RoundTable holds the audio, the player is muted and a toast appears on
                // every attach. The shared volume is left unchanged, so the first attach after
                // RoundTable closes plays at the saved level.
                if (AppState.isRoundTableActive) {
                    it.player?.setVolume(0f)
                    it.muteButton.setImageResource(R.drawable.ic_snippet_mute)
                    ToastUtils.show(
                        context,
                        "Audio is used for RoundTable. Kindly close RoundTable to get audio for Snip-It"
                    )
                }else{
                    it.player?.setVolume(volume)
                    // The mute icon follows the shared volume: 0f shows the mute icon, and any
                    // other value shows unmute.
                    it.muteButton.setImageResource(if( volume == 0f) R.drawable.ic_snippet_mute else R.drawable.ic_snippet_unmute )
                }

                // Playback starts as soon as the player is ready, so the row plays automatically
                // on attach.
                it.player?.setPlayWhenReady(true)
                it.player?.setRepeatMode(
                    2
                )
                // The play and pause listeners read it.player at tap time, so they always act on
                // the row's current player.
                postPlayerView.findViewById<ImageButton>(R.id.exo_play)
                    .setOnClickListener { _ ->
                        it.player?.play()
                    }
                postPlayerView.findViewById<ImageButton>(R.id.exo_pause)
                    .setOnClickListener { _ ->
                        it.player?.pause()
                    }

                // Four seconds after an attach the row is flagged isDetached = true, and
                // onViewDetachedFromWindow resets it to false. No timer is posted when the flag is
                // already set.
                if (!it.isDetached) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        it.isDetached = true
                    }, 4000)
                }
            }
        }
        super.onViewAttachedToWindow(holder)
    }


    /**
     * RecyclerView calls this overload for every bind. A non-empty payload list leads to a partial
     * refresh, and an empty one leads to a full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val mHolder = holder as ScrollViewHolder
        this.position = position
        val post = items[position]
        val context = holder.itemView.context
        // Location and hashtags are shown only for posts whose category key is PUBLIC_OPINION, and
        // other posts hide both views. This part runs on partial binds as well.
        if (post.category != null && post.category?.key == "PUBLIC_OPINION") {
            val location =
                if (post.location?.isNotEmpty() == true) {
                    // Only the first location's name is shown.
                    post.location!![0].name
                } else {
                    ""
                }

            if (location.isNullOrEmpty()) {
                mHolder.locationView.visibility = View.GONE
            } else {
                mHolder.locationView.visibility = View.VISIBLE
                // A location made of hashtags gets commas between its words: "#a #b" becomes "#a,
                // #b".
                if (location.startsWith("#")) {
                    mHolder.locationView.text = location.replace(" ", ", ").trim()
                } else {
                    mHolder.locationView.text = location.trim()
                }
            }


            mHolder.hashTagsView.isSelected = true
            mHolder.locationView.isSelected = true


            if (post.hashTags.isNullOrEmpty()) {
                mHolder.hashTagsView.visibility = View.GONE
            } else {
                mHolder.hashTagsView.apply {
                    setAutoLinkModes(AutoLinkMode.MODE_HASHTAG)
                    setHashtagModeColor(
                        ContextCompat.getColor(
                            context,
                            R.color.klgrey
                        )
                    )
                    // The tags are copied in order and joined with single spaces, and the text
                    // then gets a leading space. For example, tags a and b give " a b".
                    val hashTags = ArrayList<String>()
                    post.hashTags?.forEachIndexed { index, s ->
                        hashTags.add(post.hashTags!![index])
                    }
                    var text = hashTags.joinToString(" ")
                    if (hashTags.isNotEmpty()) {
                        for (i in hashTags.indices) {
                            val hString = "#" + hashTags[i]
                            text = text.replace(hString, "#" + hashTags[i])
                        }
                    }
                    this.text = " $text"
                    // Hashtag taps do nothing because the listener is empty.
                    setAutoLinkOnClickListener { _, _ ->
                    }
                }
            }

        } else {
            mHolder.hashTagsView.visibility = View.GONE
            mHolder.locationView.visibility = View.GONE
        }
        // A tapped location opens its page (DispatchingClickListener kind 11: the screen's onTagRemoved).
        mHolder.locationView.setOnClickListener(DispatchingClickListener(this, 11, mHolder))
        // A non-empty payload, as sent by notifyItemChanged with a payload, refreshes only counts,
        // icons and the follow button. The player, caption and click listeners stay as they are.
        if (payloads.isNotEmpty()) {
            bindActions(
                mHolder.likeCountView,
                mHolder.dislikeCountView,
                mHolder.likeButton,
                mHolder.dislikeButton,
                mHolder.commentCountView,
                mHolder.followButton,
                mHolder.commentButton,
                post,
                context
            )
        } else {
            // The base implementation forwards to the two-argument onBindViewHolder, which is
            // empty here.
            super.onBindViewHolder(mHolder, position, payloads)
            val post = items[position]
            val context = holder.itemView.context
            // Header fields are taken from the first user entry of the post.
            if (post.user.isNotEmpty()) {
                val userName = "@" + (post.user[defaultIndex]).username
                holder.userNameView.text = userName
                val name = (post.user[defaultIndex]).name
                holder.nameView.text = name
                holder.userNameView.setOnClickListener {
                }

                holder.imageFrame.setOnClickListener {
                }
                holder.nameView.setOnClickListener {

                }

                // The avatar is looked up by username. The initials view is made visible first,
                // and PostHeaderBinder receives both views.
                val imageUrl =
                    "https://users.example/user/profile-photo/${(post.user[defaultIndex]).username}" + "/medium"
                val imageView = holder.avatarView
                val avatarTextView = holder.avatarTextView
                avatarTextView.visibility = View.VISIBLE
                (post.user[defaultIndex]).verifiedType.uppercase()
                PostHeaderBinder.loadAvatarWithInitials(imageUrl, imageView, avatarTextView)
                ImageUtils.setVerificationBadge(
                    (post.user[defaultIndex]).verifiedType,
                    holder.verifiedIcon
                )
                // A failure while computing initials is ignored, and the avatar text keeps its
                // previous value.
                try {
                    holder.avatarTextView.text =
                        ToastUtils.getInitials(
                            (post.user[defaultIndex]).name
                        )
                } catch (_: Exception) {
                }
            }


            holder.captionView.also {
                it.setAutoLinkModes(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG)

                it.setMentionModeColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.blue
                    )
                )
                it.setHashtagModeColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.blue
                    )
                )

                it.setAutoLinkOnClickListener(MentionListener(holder.itemView, this))
                val category = post.category
                if (category != null) {

                    val categoryKey = post.category?.key
                    if (categoryKey.isNullOrBlank()) {
                        holder.typeView.visibility = View.GONE
                    } else {
                        // The label comes from CategoryIcons using the lower-cased key. An unknown
                        // key gives an empty label, but the type view is still shown.
                        val categoryText =
                            post.category?.key?.lowercase()?.let { key ->
                                CategoryIcons.categoryIcons[key]?.first?.let { labelRes ->
                                    context.getString(labelRes)
                                } ?: ""
                            } ?: ""
                        val icon: Drawable? =
                            CategoryIcons.loadCategoryIcon(context, post.category?.key)
                        if (icon != null) {
                            // setCompoundDrawables uses the drawable's existing bounds, so the
                            // icon appears at whatever size loadCategoryIcon gave it. A null icon
                            // leaves the previous drawable in place.
                            holder.typeView.setCompoundDrawables(icon, null, null, null)
                        }
                        holder.typeView.visibility = View.VISIBLE
                        holder.typeView.text = categoryText
                    }

                } else {
                    holder.typeView.visibility = View.GONE
                }
                it.visibility = View.VISIBLE
                // Each mentioned user becomes one item, in the same order, holding its user id, an
                // empty second field and its username, for formatWithMentions.
                val userActionArray = ArrayList<UserActionArrayItem>()
                if (post.mentionedUsers.isNotEmpty()) {
                    post.mentionedUsers.forEachIndexed { index, mentionedUser ->

                        val userActionArrayItem = UserActionArrayItem(
                            post.mentionedUsers[index].userId,
                            "",
                            post.mentionedUsers[index].username
                        )
                        userActionArray.add(userActionArrayItem)
                    }
                }
                // In SCROLL mode a non-blank nonExistingUser is appended as plain text after "with
                // ". Failing that, a non-blank withUsername is passed to formatWithMentions with
                // true. Other modes use the three-argument form.
                val caption: String? = if (feedMode == "SCROLL") {
                    if (!post.nonExistingUser.isNullOrBlank()) {
                        formatWithMentions(
                            post.text,
                            userActionArray,
                            false,
                            null
                        ) + "with " + post.nonExistingUser
                    } else if (!post.withUsername.isNullOrBlank()) {
                        formatWithMentions(
                            post.text,
                            userActionArray,
                            true,
                            post.withUsername
                        )
                    } else {
                        formatWithMentions(
                            post.text,
                            userActionArray,
                            false,
                            null
                        )
                    }
                } else {
                    formatWithMentions(post.text, userActionArray, false)
                }


                // A null or empty caption hides the caption view that was made visible above.
                val isVisible = !caption.isNullOrEmpty()
                if (!isVisible) {
                    it.visibility = View.GONE
                }
                // The HTML is parsed and then flattened with toString, so markup and spans are
                // dropped. Only plain text reaches the AutoLinkTextView, which detects mentions
                // and hashtags itself.
                val span =
                    Html.fromHtml(caption, Html.FROM_HTML_MODE_LEGACY)
                it.text = span.toString()
                // A new CaptionLineLimiter is registered on every full bind of this row.
                it.viewTreeObserver?.addOnGlobalLayoutListener(
                    CaptionLineLimiter(
                        mHolder
                    )
                )
            }

            holder.playerView.alpha = 0.9f
            holder.captionView.setOnClickListener {
            }

            // The cast requires the stored object to be a non-null UserAccount.
            currentUser =
                PrefsHelper.getObject(
                    UserAccount::class.java,
                    "KEY_USER_MODEL"
                ) as UserAccount
            bindActions(
                mHolder.likeCountView,
                mHolder.dislikeCountView,
                mHolder.likeButton,
                mHolder.dislikeButton,
                mHolder.commentCountView,
                mHolder.followButton,
                mHolder.commentButton,
                post,
                context
            )
            // The shared volume decides the toggle, so the first tap mutes while audio is on. The
            // new volume is written to the shared field and to this row's player.
            mHolder.muteButton.setOnClickListener {
                if (volume != 0f) {
                    it.tag = "off"
                    mHolder.muteButton.setImageResource(R.drawable.ic_snippet_mute)
                } else {
                    it.tag = "on"
                    mHolder.muteButton.setImageResource(R.drawable.ic_snippet_unmute)
                }

                // Example: with volume at 1f the tag becomes "off", so both the player and the
                // shared volume go to 0f. The next tap sees 0f and restores 1f.
                val v = it.tag == "off"
                mHolder.player?.setVolume(if (v) 0f else 1f)
                volume = if (v) 0f else 1f

                // When RoundTable is active, the mute icon is forced after the toggle, even though
                // the new volume has already been applied to the player.
                if (AppState.isRoundTableActive) {
                    (context as Activity).runOnUiThread {
                        Toast.makeText(
                            context,
                            "Audio is used for RoundTable. Kindly close RoundTable to get audio for Snip-It",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    mHolder.muteButton.setImageResource(R.drawable.ic_snippet_mute)
                }
            }
            if (post.user.isNotEmpty()) {
                // An exact username match hides the follow button on the viewer's own posts. A
                // post with no users also hides it.
                if ((post.user[defaultIndex]).username == currentUser.username) {
                    mHolder.followButton.visibility = View.GONE
                } else {
                    mHolder.followButton.visibility = View.VISIBLE
                }
            } else {
                mHolder.followButton.visibility = View.GONE
            }

            // Each tap reports bindingAdapterPosition at click time, so the index stays current if
            // rows move after binding. The post passed along is the one captured at bind time.
            mHolder.likeButton.setOnClickListener {
                onCommentAction(
                    mHolder.bindingAdapterPosition,
                    EngagementType.LIKE,
                    post
                )
            }
            mHolder.dislikeButton.setOnClickListener {
                onCommentAction(
                    mHolder.bindingAdapterPosition,
                    EngagementType.DISLIKE,
                    post
                )
            }
            mHolder.shareButton.setOnClickListener {
                onCommentAction(
                    mHolder.bindingAdapterPosition,
                    EngagementType.SHARE,
                    post
                )
            }
            mHolder.commentButton.setOnClickListener {
                onCommentAction(
                    mHolder.bindingAdapterPosition,
                    EngagementType.COMMENT,
                    post
                )
            }

            mHolder.followButton.setOnClickListener {
                onCommentAction(
                    mHolder.bindingAdapterPosition,
                    EngagementType.FOLLOW,
                    post
                )
            }
            // This is logged on every full bind, so once for each row bound.
            Analytics.logScreen(context, "Scrolls")
        }
    }

    /**
     * Refreshes counts, self-state icons and the follow button using only the post and
     * currentUser. This is why the partial-payload path can call it without touching the rest of
     * the row.
     */
    private fun bindActions(
        likeCountView: TextView,
        dislikeCountView: TextView,
        likeButton: ImageView,
        dislikeButton: ImageView,
        commentCountView: TextView,
        followButton: Button,
        commentButton: ImageView,
        post: PostData,
        context: Context
    ) {


        // A count of zero or less hides the number instead of showing 0.
        if (post.like > 0) {
            likeCountView.showIfNotNull()
            likeCountView.setText(post.like.toString())
        } else {
            likeCountView.goneIfNotNull()
        }

        if (post.comment > 0) {
            commentCountView.showIfNotNull()
            commentCountView.setText(post.comment.toString())
        } else {
            commentCountView.goneIfNotNull()
        }

        // A likeSelf or dislikeSelf value above zero means the viewer has reacted, and it selects
        // the filled icon.
        val isSelfLiked = post.likeSelf > 0
        val isSelfDisliked = post.dislikeSelf > 0
        val likeIcon =
            if (isSelfLiked) R.drawable.ic_liked_snippet else R.drawable.ic_like_snippet_default
        val dislikeIcon =
            if (isSelfDisliked) R.drawable.ic_disliked_snippet else R.drawable.ic_dislike_snippet_default

        // The dislike count is shown only to the post's author, as UserUtils decides, and only
        // when it is above zero. With no user entry, the view keeps its previous state.
        if(post.user.isNotEmpty()) {
            var isSelf = UserUtils.isCurrentUser((post.user[defaultIndex]).username)
            if (isSelf && post.dislike > 0) {
                dislikeCountView.showIfNotNull()
                dislikeCountView.setText(post.dislike.toString())
            } else {
                dislikeCountView.goneIfNotNull()
            }
        }

        // Usernames are compared case-insensitively. A post with no user counts as the viewer's
        // own, so like and dislike are disabled for it.
        val isNotCurrentUser =
            if (post.user.isNotEmpty()) !(post.user[defaultIndex]).username.equals(currentUser.username, true) else false

        // A followed author gets a disabled Following button, so it cannot be tapped again here.
        if (post.isFollowing) {
            followButton.isEnabled = false
            followButton.text = context.getString(R.string.following)
            followButton.setTextColor(ContextCompat.getColor(context, R.color.white))
            followButton.setBackgroundResource(R.drawable.rounded_corner_bg_white)
        } else {
            followButton.isEnabled = true
            followButton.text = context.getString(R.string.follow)
            followButton.setTextColor(ContextCompat.getColor(context, R.color.black_theme))
            followButton.setBackgroundResource(R.drawable.rounded_corner_20dp)
        }

        likeButton.setImageDrawable(
            if (isNotCurrentUser) {
                ContextCompat.getDrawable(context, likeIcon)
            } else {
                ContextCompat.getDrawable(context, R.drawable.ic_like_snippet_disabled)
            }
        )

        dislikeButton.setImageDrawable(
            if (isNotCurrentUser) {
                ContextCompat.getDrawable(context, dislikeIcon)
            } else {
                ContextCompat.getDrawable(context, R.drawable.ic_dislike_snippet_disabled)
            }
        )

        // Disabled views do not deliver clicks, so the like and dislike listeners set in
        // onBindViewHolder do not fire on the viewer's own posts.
        likeButton.isEnabled = isNotCurrentUser
        dislikeButton.isEnabled = isNotCurrentUser

        // A commentSelf value above zero means the viewer has commented, and it selects the
        // replied icon.
        commentButton.setImageDrawable(
            if (post.commentSelf > 0) {
                ContextCompat.getDrawable(context, R.drawable.ic_you_replied_snippet)
            } else {
                ContextCompat.getDrawable(context, R.drawable.ic_comment_snippet)
            }
        )


    }

    /**
     * Pauses and releases the row's player; a row scrolled back in builds a new one on attach.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as ScrollViewHolder).isDetached = false
        super.onViewDetachedFromWindow(holder)
        // The player is paused, unbound from the view and only then released, so the view never
        // holds a released player. The next attach builds a new one.
        if (holder.player != null) {
            holder.playerView.player?.setPlayWhenReady(false)
            holder.playerView.player = null
            holder.player?.release()
            holder.player = null
        }
    }

    /**
     * Reached only through the super call in the payload overload, and does nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}


    /**
     * Inner class of the adapter; expandPost acts on this row's own views.
     */
    inner class ScrollViewHolder(v: View) : RecyclerView.ViewHolder(v),
        CommentViewAdapter.CommentActionListener, BottomSheetListener {
        val captionView: AutoLinkTextView = v.findViewById(R.id.tvCaption)
        val contentLayout = v.findViewById<ConstraintLayout>(R.id.constraintLayout)
        val mainConstraintLayout: ConstraintLayout = v.findViewById(R.id.mainConstraintLayout)
        /** The row's overlay (caption, counts, buttons) that a long press hides and a touch-up restores. */
        val overlay: ConstraintLayout get() = mainConstraintLayout
        val typeView: TextView = v.findViewById(R.id.tv_type)
        val constraintProfile: ConstraintLayout = v.findViewById(R.id.constraint_profile)
        val locationView: TextView = v.findViewById(R.id.tv_location)
        val hashTagsView: AutoLinkTextView = v.findViewById(R.id.tv_hash_tags)
        val userNameView: TextView = v.findViewById(R.id.tvUserName)
        val nameView: TextView = v.findViewById(R.id.tvName)
        val avatarView: ImageView = v.findViewById(R.id.ivAvatar)
        val verifiedIcon: ImageView = v.findViewById(R.id.ivVerificationIcon)
        val avatarTextView: TextView = v.findViewById(R.id.tvAvatar)

        val likeButton: ImageView = v.findViewById(R.id.ivLike)
        val likeCountView: TextView = v.findViewById(R.id.tvLikeCount)
        val dislikeButton: ImageView = v.findViewById(R.id.ivDislike)
        val dislikeCountView: TextView = v.findViewById(R.id.tvDislike)
        val commentButton: ImageView = v.findViewById(R.id.ivComment)
        val commentCountView: TextView = v.findViewById(R.id.tvComment)
        val followButton: Button = v.findViewById(R.id.btnFollow)
        val shareButton: ImageView = v.findViewById(R.id.ivShare)
        @JvmField
        val playerView: StyledPlayerView = v.findViewById(R.id.snippet_exo_player)
        val muteButton: ImageView = v.findViewById(R.id.exo_mute)         // ExoPlayer UI Mute button
        val imageFrame: RelativeLayout = v.findViewById(R.id.image_frame)

        /**
         * Set when the row attaches and cleared on detach. The mute button and the play and pause
         * controls read it.
         */
        var player: ExoPlayer? = null
        /**
         * hidePlayerControls sets it to false, and nothing in this class sets it back to true.
         */
        @JvmField
        var controlsVisible = true
        /**
         * The no-argument Handler uses the looper of the thread that creates the row, which is the
         * thread running onCreateViewHolder.
         */
        val controlHandler = Handler()
        /**
         * Set to true four seconds after an attach and to false on detach.
         */
        var isDetached = false

        /** The handler the row's control timers run on (controlHandler). */
        val handler: Handler get() = controlHandler

        /** Hides the play and pause controls (hidePlayerControls). */
        fun hideControls() = hidePlayerControls()



        /**
         * Passing a null token removes every pending callback and message on controlHandler before
         * the play and pause buttons are hidden.
         */
        fun hidePlayerControls() {

            controlsVisible = false
            controlHandler.removeCallbacksAndMessages(null)
            playerView.findViewById<ImageButton>(R.id.exo_play).visibility = View.GONE
            playerView.findViewById<ImageButton>(R.id.exo_pause).visibility = View.GONE
        }

        /**
         * Taps on the player do nothing, and long presses are marked as handled by returning true.
         * Every new row starts with its controls hidden.
         */
        init {
            playerView.setOnClickListener { _ ->
            }
            playerView.setOnLongClickListener { _ ->
                true
            }
            hidePlayerControls()
        }

        /**
         * Clones the current constraints, sets the player's height to MATCH_CONSTRAINT at 100
         * percent, and applies them back, so the player fills contentLayout's height.
         */
        private fun expandPost() {
            itemView.isFocusableInTouchMode = false
            ConstraintSet().apply {
                clone(contentLayout)
                constrainHeight(R.id.snippet_exo_player, ConstraintSet.MATCH_CONSTRAINT)
                constrainPercentHeight(R.id.snippet_exo_player, 1f)
                applyTo(contentLayout)
            }


            // These views are shown on this row's player view.
            playerView.findViewById<View>(R.id.view8)?.visibility = View.VISIBLE
            playerView.findViewById<View>(R.id.view7)?.visibility = View.VISIBLE

        }

        // CommentViewAdapter.OnItemActionListener
        override fun onItemAction(action: Int, position: Int, post: Post?) {
        }

        /**
         * Both flags are ignored, and every call expands the post.
         */
        override fun setExpanded(expand: Boolean, refresh: Boolean) {
            expandPost()

        }
    }
}
