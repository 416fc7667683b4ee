/*
 * Shows a scrolling list of post snippets, each row pairing a video player with the post's author,
 * caption and like, dislike, comment, share and follow controls. addSnippets fills the backing
 * list, and the payload overload of onBindViewHolder binds each row's text, avatar and click
 * handlers. Clicks are sent to onItemAction with the row's position, or to the screen for name and
 * link taps. Playback lives in the attach and detach callbacks: attach builds an ExoPlayer for the
 * row's first media item and resumes from a position saved in the row's tag, and detach saves that
 * position and releases the player. The rows share one volume setting and a current user that is
 * reloaded from preferences on each full bind.
 */
package com.jalrivan.app.views.snippet

import androidx.constraintlayout.widget.ConstraintLayout
import app.util3.Analytics
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.luseen.autolinklibrary.AutoLinkMode
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.luseen.autolinklibrary.AutoLinkTextView
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.utils.AlertUtils
import com.jalrivan.app.utils.UserUtils
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.dynamicViews.PostHeaderBinder
import extensions.goneIfNotNull
import extensions.showIfNotNull
import log.Logger
import playback.bindPlayer
import app.core.AppState
import java.util.Locale

/**
 * onSearchPost is the screen that receives name, mention, hashtag and web-link taps; onItemAction
 * receives (adapter position, action, post) for the row's action buttons.
 */
class SnippetAdapter(
    private val onSearchPost: SnippetActivity,
    val onItemAction: (Int, SnippetAction, Post) -> Unit
) :
    RecyclerView.Adapter<SnippetAdapter.SnippetViewHolder>() {
    /**
     * Backing list, changed only through addSnippets; its size is the item count.
     */
    val snippets: ArrayList<Post> = arrayListOf()
    /**
     * Volume shared by all rows: 0f means muted and 1f means full. The mute button toggles it, and
     * it is applied to each player on attach unless audio is in use elsewhere.
     */
    var volume = 1f
    /**
     * Set both on attach and on every bind, so it holds whichever of those happened last.
     */
    var attachedHolder: SnippetViewHolder? = null
    /**
     * Main-thread handler that posts each holder's autoplayTask after a delay.
     */
    private val autoplayHandler = Handler(Looper.getMainLooper())
    /**
     * Replaced from preferences on each full bind; bindPostActions compares its username against
     * the snippet owner's.
     */
    var currentUser = UserAccount()
    /**
     * Position of the most recent bind, used only in the playback log line.
     */
    var currentPosition = 0

    /** The holder whose snippet is playing (attachedHolder). */
    val currentViewHolder: SnippetViewHolder? get() = attachedHolder

    /** The snippet at [position] (getSnippet). */
    fun getItemAt(position: Int): Post? = getSnippet(position)

    /** The screen the row's link taps go to (ClickHandler's hashtag branch). */
    val listener: SnippetActivity get() = onSearchPost

    /**
     * Example: addSnippets(emptyList(), false) leaves the list unchanged and sends no
     * notification.
     */
    fun addSnippets(snippets: List<Post>, replace: Boolean) {
        // When replace is set, the old items are cleared even if the new list is empty. The
        // adapter is notified when items are cleared or added.
        if (replace)
            this.snippets.clear()
        if (snippets.isNotEmpty())
            this.snippets.addAll(snippets)
        if (replace || snippets.isNotEmpty())
            notifyDataSetChanged()
    }

    /**
     * Returns null past the end. For example, with 3 items, position 3 gives 3 > 2, so the result
     * is null. A negative position is not checked and reaches the list lookup.
     */
    fun getSnippet(position: Int): Post? {
        if (position > itemCount - 1)
            return null
        return snippets[position]
    }

    /**
     * Looks up every row view once, when the holder is created; the player itself is created
     * later, in onViewAttachedToWindow.
     */
    inner class SnippetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        val playerView: StyledPlayerView = itemView.findViewById(R.id.snippet_exo_player)
        /** The layout that holds the player, whose constraints the snippet controls change. */
        val constraintLayout: ConstraintLayout = itemView.findViewById(R.id.snippet_player_container)
        /**
         * Built in onViewAttachedToWindow; after detach it still points to the released instance
         * until the next attach replaces it.
         */
        var player: ExoPlayer? = null
        /** Set once this holder's snippet view was counted, so a view is sent once per holder. */
        var viewCounted = false
        val captionView: AutoLinkTextView =
            itemView.findViewById(R.id.tvCaption)
        val userNameView: TextView = itemView.findViewById(R.id.tvUserName)
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val readMoreView: TextView = itemView.findViewById(R.id.tvReadMore)
        val shareView: ImageView = itemView.findViewById(R.id.ivShare)
        val commentView: ImageView = itemView.findViewById(R.id.ivComment)
        val likeView: ImageView = itemView.findViewById(R.id.ivLike)
        val muteView: ImageView = itemView.findViewById(R.id.exo_mute)
        val dislikeView: ImageView = itemView.findViewById(R.id.ivDislike)
        val avatarView: ImageView =
            itemView.findViewById(R.id.ivAvatar)
        val verifiedView: ImageView =
            itemView.findViewById(R.id.ivVerificationIcon)
        val avatarTextView: TextView =
            itemView.findViewById(R.id.tvAvatar)
        val likeCountView: TextView =
            itemView.findViewById(R.id.tvLikeCount)
        val commentCountView: TextView =
            itemView.findViewById(R.id.tvComment)
        val dislikeCountView: TextView =
            itemView.findViewById(R.id.tvDislike)
        val followButton: Button = itemView.findViewById(R.id.btnFollow)
        /**
         * Tracks whether the play/pause overlay is shown; a tap on the player flips it.
         */
        @JvmField
        var isActive = true
        /**
         * Created without a looper, so it uses the looper of the thread that builds the holder;
         * pausePlayback clears its queue.
         */
        val handler = Handler()
        /**
         * Set to true by autoplayTask 4000 ms after attach and reset to false on detach; while it
         * is true, attach does not schedule the task again.
         */
        var pendingAutoplay = false
        val autoplayTask = Runnable { pendingAutoplay = true }

        /** Hides the player's controls (play, pause...), as after a few seconds of playback. */
        fun hideControls() = playerView.hideController()

        /**
         * Runs pausePlayback last, so a new row starts with the overlay hidden and isActive false.
         */
        init {

            // Toggles the overlay. From the hidden state, a tap shows pause if the video is
            // playing and play otherwise; the next tap hides both buttons.
            playerView.setOnClickListener {
                if (isActive) pausePlayback()
                else {
                    isActive = true
                    playerView.findViewById<ImageButton>(R.id.exo_play).visibility =
                        if (player?.isPlaying == true) View.GONE else View.VISIBLE
                    playerView.findViewById<ImageButton>(R.id.exo_pause).visibility =
                        if (player?.isPlaying == true) View.VISIBLE else View.GONE
                }
            }
            pausePlayback()
        }

        // Hides the play and pause controls and drops any pending callbacks
        fun pausePlayback() {
            // Only the overlay changes here; the player keeps its current play state.
            isActive = false
            handler.removeCallbacksAndMessages(null)
            playerView.findViewById<ImageButton>(R.id.exo_play).visibility = View.GONE
            playerView.findViewById<ImageButton>(R.id.exo_pause).visibility = View.GONE
        }
    }

    /**
     * Sets counts, icons and follow-button state from the post. Both bind paths call it, so a
     * payload-only update refreshes these without redoing the rest of the row.
     */
    fun bindPostActions(
        likeCountView: TextView,
        likeView: ImageView,
        dislikeCountView: TextView,
        dislikeView: ImageView,
        commentCountView: TextView,
        followButton: Button,
        commentView: ImageView,
        post: Post,
        context: Context
    ) {
        // Counts appear only when above zero. For example, a like count of 0 hides the view, and 5
        // shows "5".
        if (post.like.toInt() > 0) {
            likeCountView.showIfNotNull()
            likeCountView.text = "${post.like}"
        } else
            likeCountView.goneIfNotNull()

        if (post.comment.toInt() > 0) {
            commentCountView.showIfNotNull()
            commentCountView.text = "${post.comment}"
        } else
            commentCountView.goneIfNotNull()

        // The post's own-like and own-dislike flags choose the filled or default icon; that icon
        // is used only when the viewer is not the owner.
        val likeDrawable =
            if (post.likeSelf.toInt() > 0) R.drawable.ic_liked_snippet
            else R.drawable.ic_like_snippet_default
        val dislikeDrawable =
            if (post.dislikeSelf.toInt() > 0) R.drawable.ic_disliked_snippet
            else R.drawable.ic_dislike_snippet_default

        // The dislike count is shown only to the snippet's owner. If the owner's username is
        // empty, the count view keeps whatever state it had from earlier binds. Index 0 of
        // snippetUser must exist.
        if (post.snippetUser[0].username.isNullOrEmpty().not()) {
            if (UserUtils.isCurrentUser(post.snippetUser[0].username)) {
                if (post.dislike.toInt() > 0) {
                    dislikeCountView.showIfNotNull()
                    dislikeCountView.text = "${post.dislike}"
                } else
                    dislikeCountView.goneIfNotNull()
            } else {
                dislikeCountView.goneIfNotNull()
            }
        }
        val otherUser = post.snippetUser[0].username != currentUser.username
        if (otherUser) {
            likeView.run {
                setImageDrawable(ContextCompat.getDrawable(context, likeDrawable))
            }
        } else {
            likeView.run {
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like_snippet_disabled))
            }
        }
        // A followed author gets a disabled white button labelled with the "following" text;
        // otherwise the button is enabled with the follow style.
        if (post.following) {
            followButton.run {
                isEnabled = false
                text = context.getString(R.string.following)
                setTextColor(ContextCompat.getColor(context, R.color.white))
                setBackgroundResource(R.drawable.rounded_corner_bg_white)
            }
        } else {
            followButton.run {
                isEnabled = true
                text = context.getString(R.string.follow)
                setTextColor(ContextCompat.getColor(context, R.color.black_theme))
                setBackgroundResource(R.drawable.rounded_corner_20dp)
            }
        }

        if (otherUser) {
            dislikeView.setImageDrawable(ContextCompat.getDrawable(context, dislikeDrawable))
        } else {
            dislikeView.run {
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dislike_snippet_disabled))
            }
        }
        likeView.isEnabled = otherUser
        dislikeView.isEnabled = otherUser
        // The reply icon marks posts the viewer has commented on.
        if (post.commentSelf.toInt() > 0) {
            commentView.run {
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_you_replied_snippet))
            }
        } else {
            commentView.run {
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_comment_snippet))
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnippetViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflates with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        return SnippetViewHolder(layoutInflater.inflate(R.layout.layout_snippet_item, parent, false))
    }

    /**
     * Left empty because all binding is done in the payload overload; that overload's super call
     * ends up here.
     */
    override fun onBindViewHolder(holder: SnippetViewHolder, position: Int) {

    }

    /**
     * Starts playback for a row that comes into view.
     */
    override fun onViewAttachedToWindow(holder: SnippetViewHolder) {
        attachedHolder = holder
        // Reads the post by absoluteAdapterPosition, which must be inside snippets.
        val post = snippets[holder.absoluteAdapterPosition]
        val playerView = holder.playerView
        val context = holder.itemView.context
        // attachedHolder was just set to this holder, so this releases its earlier player and
        // clears the view. The playerView.player == null check below then passes, and a fresh
        // player is built.
        if (attachedHolder != null) {
            attachedHolder?.player?.release()
        }
        attachedHolder?.playerView?.player = null
        // Only rows with media get a player. The URL uses the converted or the temporary filename
        // depending on isConverted, and only the first media item is played.
        if (!post.media.isNullOrEmpty()) {
            //media
            val url = if (post.isConverted) "https://cdn.example/uploads/" + post.userId + "/" + "post/" + post.id + "/" + post.media[0].metadata.convertedFilename
            else "https://cdn.example/uploads/" + post.userId + "/" + "post/" + post.id + "/" + post.media[0].metadata.tempFilename

            Logger.d("url >> $currentPosition $url")
            try {
                if (playerView.player == null) {
                    // A URL containing "m3u8" takes the HLS source; any other URL takes a
                    // progressive source. Both branches hide the quality button, enable decoder
                    // fallback and use the same buffer settings.
                    if (url.contains("m3u8")) {
                        (holder.itemView.findViewById<ImageButton>(R.id.exo_quality)).goneIfNotNull()
                        val mediaSource = HlsMediaSource.Factory(JalrivanApplication.getInstance().playerConfig)
                            .createMediaSource(MediaItem.fromUri(url));
                        val mediaSourceFactory: MediaSource.Factory =
                            DefaultMediaSourceFactory(JalrivanApplication.getInstance().playerConfig)
                        val renderFactory = DefaultRenderersFactory(context)
                        renderFactory.setEnableDecoderFallback(true)
                        val builder = ExoPlayer.Builder(context, renderFactory)
                        val loadControl = DefaultLoadControl.Builder()
                            .setBufferDurationsMs(1000, 330002, 1000, 1000).build()
                        builder.setLoadControl(loadControl)

                        builder.setMediaSourceFactory(mediaSourceFactory)
                        holder.player = builder.build()

                        // Only the HLS branch hands the new player to bindPlayer.
                        context.bindPlayer(holder.player, false)
                        if (holder.player != null)
                            holder.playerView.player = holder.player
                        holder.player?.setMediaSource(mediaSource)
                    } else {
                        (holder.itemView.findViewById<ImageButton>(R.id.exo_quality)).goneIfNotNull()
                        val defaultDataSourceFactory = JalrivanApplication.getInstance().playerConfig
                        val mediaSource = ProgressiveMediaSource.Factory(
                            defaultDataSourceFactory,
                            DefaultExtractorsFactory()
                        ).createMediaSource(MediaItem.fromUri(url))
                        val mediaSourceFactory: MediaSource.Factory =
                            DefaultMediaSourceFactory(JalrivanApplication.getInstance().playerConfig)
                        val renderFactory = DefaultRenderersFactory(context)
                        renderFactory.setEnableDecoderFallback(true)
                        val builder = ExoPlayer.Builder(context, renderFactory)
                        val loadControl = DefaultLoadControl.Builder()
                            .setBufferDurationsMs(1000, 330002, 1000, 1000).build()
                        builder.setLoadControl(loadControl)
                        builder.setMediaSourceFactory(mediaSourceFactory)
                        holder.player = builder.build()
                        playerView.player = holder.player
                        holder.player?.setMediaSource(mediaSource)
                    }
                    // prepare runs after the media source is set. A SnippetPlayerListener is added
                    // to each newly built player.
                    holder.player?.prepare()
                    holder.player?.addListener(SnippetPlayerListener(holder))
                    holder.itemView.findViewById<ImageButton>(R.id.exo_quality).setOnClickListener {
                        AlertUtils.showAlert(
                            context,
                            context.getString(R.string.video_quality),
                        )
                    }
                }
            } catch (e: Exception) {
                // A failure while building is only logged; the volume, seek and button setup below
                // still run against whatever holder.player holds.
                Logger.e(e)
            }
            // While AppState.audioInUse is set, this player is muted and a toast is shown, but the
            // shared volume is left alone, so a later attach restores it.
            if (AppState.audioInUse) {
                holder.player?.volume = 0f
                holder.muteView.setImageResource(R.drawable.ic_snippet_mute)
                ToastUtils.showToast(
                    context,
                    "Audio is used for RoundTable. Kindly close RoundTable to get audio for Snip-It",
                    false
                )
            } else {
                holder.player?.volume = volume
                if (volume == 0f)
                    holder.muteView.setImageResource(R.drawable.ic_snippet_mute)
                else
                    holder.muteView.setImageResource(R.drawable.ic_snippet_unmute)
            }

            // Starts as soon as enough is buffered and loops the clip.
            holder.player?.playWhenReady = true
            holder.player?.repeatMode = Player.REPEAT_MODE_ALL

            // Resumes from the position saved at detach. For example, a tag of 12500L seeks to
            // 12.5 s; a null or non-Long tag leaves playback at the start.
            holder.itemView.tag?.let {
                if (it is Long)
                    holder.player?.seekTo(it)
            }
            playerView.findViewById<ImageButton>(R.id.exo_play).setOnClickListener {
                // Resume playback
                holder.player?.play()
            }
            playerView.findViewById<ImageButton>(R.id.exo_pause).setOnClickListener {
                // Pause playback
                holder.player?.pause()
            }
            // Removing the earlier post of the same task first keeps at most one pending autoplay
            // per holder.
            if (!holder.pendingAutoplay) {
                autoplayHandler.removeCallbacks(holder.autoplayTask)
                autoplayHandler.postDelayed(holder.autoplayTask, 4000)
            }
        }
        super.onViewAttachedToWindow(holder)
    }

    /**
     * Stops the row's autoplay timer, saves its position and frees its player.
     */
    override fun onViewDetachedFromWindow(holder: SnippetViewHolder) {
        super.onViewDetachedFromWindow(holder)

        // Clear the pending autoplay
        autoplayHandler.removeCallbacks(holder.autoplayTask)
        holder.pendingAutoplay = false

        // The position is saved only when the holder has a player, and it is read from the view's
        // player; attach converts it back to a seek.
        holder.player?.let {
            // Pause playback and save the current position in the holder's tag
            holder.playerView.player?.playWhenReady = false
            holder.itemView.tag = holder.playerView.player?.currentPosition

        }
        // Releasing here is why attach always builds a new player rather than reusing one.
        holder.playerView.player?.release()
    }

    /**
     * An empty payload list means a full bind. A non-empty list, as from
     * notifyItemChanged(position, payload), only refreshes counts and icons through
     * bindPostActions.
     */
    override fun onBindViewHolder(
        holder: SnippetViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // currentPosition and attachedHolder update on every bind, full or payload-only.
        currentPosition = position
        val post = snippets[position]
        val context = holder.itemView.context
        attachedHolder = holder
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)

            val postItem = snippets[position]
            val itemContext = holder.itemView.context

            // Index 0 of snippetUser is read without a check, so the post must have at least one
            // snippet user.
            val atRate = "@${postItem.snippetUser[0].username}"
            val userNameView = holder.userNameView

            userNameView.text = atRate
            val userName = postItem.snippetUser[0].name
            holder.nameView.text = userName
            // Tapping the handle passes the whole post to the screen's onSearchPost.
            userNameView.setOnClickListener {
                onSearchPost.onSearchPost(postItem)
            }

            val url =
                "https://profiles.example/user/profile-photo/${postItem.snippetUser[0].username}/medium"
            // Load avatar with fallback
            val bg_avatar = holder.avatarTextView
            bg_avatar.let {
                bg_avatar.visibility = View.VISIBLE

                val userType = postItem.snippetUser[0].userType
                val level = userType.uppercase(Locale.ROOT)

            // Loads the avatar from a URL built from the author's username, with avatarTextView as
            // the initials fallback.
            PostHeaderBinder.loadAvatarWithInitials(
                url,
                holder.avatarView,
                bg_avatar

            )


                // Set verification badge
                ImageUtils.setVerificationBadge(postItem.snippetUser[0].userType, holder.verifiedView)

                // Set other UI text; on failure the avatar text is left unchanged
                try {
                    // The initials come from the post's own name field, not from
                    // snippetUser[0].name.
                    bg_avatar.text = ToastUtils.getInitials(postItem.name)
                } catch (e: Exception) {
                }
            }
            holder.captionView.let { autoLinkTextView ->
                val mentionColor = ContextCompat.getColor(holder.itemView.context, R.color.blue)
                // Hashtags go to onTagClick and mentions to onSearchPost with the matched text;
                // any other mode goes to onWebLinkClick. Only the mention and hashtag modes are
                // enabled below, and both use the blue color.
                autoLinkTextView.setAutoLinkOnClickListener { autoLinkMode, matchedText ->
                    when (autoLinkMode) {
                        AutoLinkMode.MODE_HASHTAG -> {
                            onSearchPost.onTagClick(matchedText)
                        }

                        AutoLinkMode.MODE_MENTION -> {
                            onSearchPost.onSearchPost(matchedText)
                        }

                        else -> {
                            onSearchPost.onWebLinkClick(matchedText)
                        }
                    }

                }
                autoLinkTextView.setAutoLinkModes(
                    AutoLinkMode.MODE_MENTION,
                    AutoLinkMode.MODE_HASHTAG
                )
                autoLinkTextView.setMentionModeColor(mentionColor)
                autoLinkTextView.setHashtagModeColor(mentionColor)
            }
            holder.captionView.let { captionView ->
                val data = postItem.textData
                if (data.isNullOrEmpty().not()) {
                    captionView.visibility = View.VISIBLE
                    // Html.fromHtml with toString keeps only the plain text, so markup styling is
                    // dropped. Read-more starts hidden, and a new CaptionLayoutListener is added
                    // on each full bind.
                    captionView.text = Html.fromHtml(
                        data,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    holder.readMoreView.visibility = View.GONE

                    val viewTreeObserver = captionView.viewTreeObserver
                    viewTreeObserver?.addOnGlobalLayoutListener(CaptionLayoutListener(holder))
                } else {
                    captionView.visibility = View.GONE
                    holder.readMoreView.visibility = View.GONE
                }
            }
            holder.playerView.alpha = 0.9f
            // A tap on the caption acts like a tap on read-more.
            holder.captionView.setOnClickListener {
                holder.readMoreView.performClick()
            }

            // The stored user is reloaded before bindPostActions, which compares the post owner
            // against it.
            val user = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")

            currentUser = user
            bindPostActions(
                holder.likeCountView,
                holder.likeView,
                holder.dislikeCountView,
                holder.dislikeView,
                holder.commentCountView,
                holder.followButton,
                holder.commentView,
                postItem,
                itemContext
            )
            // Flips the shared volume. Going from 0 to 1 also sets playWhenReady; going from 1 to
            // 0 only mutes. Other rows pick up the new volume on their next attach.
            holder.muteView.setOnClickListener {
                volume = if (volume == 0f) {
                    holder.player?.volume = 1f
                    holder.muteView.setImageResource(R.drawable.ic_snippet_unmute)
                    holder.playerView.player?.playWhenReady = true
                    1f
                } else {
                    holder.player?.volume = 0f
                    holder.muteView.setImageResource(R.drawable.ic_snippet_mute)
                    0f
                }
            }
            // The follow button is hidden on the viewer's own posts.
            val selfUser = postItem.snippetUser[0].username == currentUser.username
            //follow
            val follow = holder.followButton
            if (selfUser) {
                follow.visibility = View.GONE
            } else {
                follow.visibility = View.VISIBLE
            }
            // Each action reports the position at click time, not the bound position, along with
            // the post captured at bind.
            holder.likeView.setOnClickListener {
                onItemAction(holder.absoluteAdapterPosition, SnippetAction.LIKE, postItem)
            }
            holder.dislikeView.setOnClickListener {
                onItemAction(holder.absoluteAdapterPosition, SnippetAction.DISLIKE, postItem)
            }
            holder.shareView.setOnClickListener {
                onItemAction(holder.absoluteAdapterPosition, SnippetAction.SHARE, postItem)

            }
            holder.commentView.setOnClickListener {
                onItemAction(holder.absoluteAdapterPosition, SnippetAction.COMMENT, postItem)
            }

            follow.setOnClickListener {
                onItemAction(holder.absoluteAdapterPosition, SnippetAction.FOLLOW, postItem)
            }

            // A "View" analytics event is logged on every full bind, so a row bound again logs
            // again.
            val eventProperty: HashMap<String, String> = hashMapOf()
            eventProperty["PostID"] = postItem.id
            eventProperty["post_type"] = postItem.type
            eventProperty["Media Type"] = postItem.mediaType
            eventProperty["Component"] = "Snip-It"
            Analytics.logEvent(eventProperty, "View", itemContext)
        } else {
            // Payload path: only counts and icons are refreshed; listeners and text from the last
            // full bind stay in place.
            bindPostActions(
                holder.likeCountView,
                holder.likeView,
                holder.dislikeCountView,
                holder.dislikeView,
                holder.commentCountView,
                holder.followButton,
                holder.commentView,
                post,
                context
            )
        }
    }


    /**
     * Counts every snippet in the backing list.
     */
    override fun getItemCount(): Int {
        return snippets.size
    }
}
