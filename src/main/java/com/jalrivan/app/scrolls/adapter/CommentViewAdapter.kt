/*
 * Shows a list of Post comments in a RecyclerView, one lyt_comment_view row per post. On every
 * bind the row's container is cleared and refilled with a header cell, the post text, an optional
 * YouTube cell and media cells chosen by the post's type. The footer's like, dislike and reply
 * controls get their counts, icons and enabled state from the post's counters and self-flags, and
 * they are locked for the viewer's own posts. Taps reach CustomViewHolder.onClick, whose handlers
 * stop media over EventBus and pass an action code, the row position and the post to the
 * CommentActionListener. The adapter is also the PostActionListener of each header and forwards
 * header actions to the same callback.
 */
package com.jalrivan.app.scrolls.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick
import butterknife.Optional
import butterknife.Unbinder

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import butterknife.internal.DebouncingOnClickListener
import org.greenrobot.eventbus.EventBus

import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.dynamicViews.AudioCellHolder
import com.jalrivan.app.views.dynamicViews.PostHeaderBinder
import com.jalrivan.app.views.dynamicViews.PostImageHolder
import com.jalrivan.app.views.dynamicViews.PostMultiImageCell
import com.jalrivan.app.views.dynamicViews.PostTextViewHolder
import com.jalrivan.app.views.dynamicViews.PostYoutubeCell
import com.jalrivan.app.views.dynamicViews.SnippetVideoHolder
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNewAdapter

/**
 * The adapter keeps the caller's modelList reference, not a copy. Changes the caller makes to the
 * list appear only after the caller notifies the adapter in the usual RecyclerView way.
 */
class CommentViewAdapter(context: Context, modelList: ArrayList<Post>, callbackClick: CommentActionListener, hideReplies: Boolean, mItemClickListenerAudio: AudioCellHolder.AudioListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PostDetailsNewAdapter.PostActionListener {
    /**
     * Set to the constructor's context in init. It is used for fonts, drawables, strings, the
     * header binder and the pre-login dialog.
     */
    val aa: Context
    val modelList: ArrayList<Post>
    /**
     * Reloaded from PrefsHelper in both onCreateViewHolder and onBindViewHolder, so it is set
     * before any click handler can read it. Reading it before any holder exists would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var userModel: UserAccount
    /**
     * Declared nullable, so every call to it goes through ?. and is skipped when it is null.
     */
    val callback: CommentActionListener?
    val hideReplies: Boolean
    /**
     * Passed unchanged to every audio cell built in addMediaViews.
     */
    val audioClickListener: AudioCellHolder.AudioListener

    /**
     * Looks up the footer views once per holder and registers itself as the click listener for
     * every tappable footer view. Per-post state is applied later in onBindViewHolder.
     */
    inner class CustomViewHolder(val cc: View) : RecyclerView.ViewHolder(cc), View.OnClickListener {
        val container: LinearLayout
        val lbl_reply_count: TextView
        val lbl_quote_count: TextView
        val dislikeRow: LinearLayout
        val likeRow: LinearLayout
        val lbl_dislike_count: TextView
        val lbl_like_count: TextView
        val btn_reply: ImageButton
        val btn_quote: ImageButton
        val btn_dislike: ImageButton
        val btn_like: ImageButton
        val post_time: TextView

        /**
         * The button, the count label and the enclosing row of each action all lead to the same
         * handler. The quote views have listeners too, but their ids reach the empty else branch,
         * so tapping them does nothing.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.btn_dislike, R.id.lbl_dislike_count, R.id.lner_dislike -> {
                    onClickDisLike()
                }
                R.id.btn_like, R.id.lbl_like_count, R.id.lner_like -> {
                    onClickLike()
                }
                R.id.btn_reply, R.id.lbl_reply_count, R.id.lner_reply -> {
                    onClickReply()
                }
                R.id.ic_share_home -> {
                    onClickshare()
                }
                else -> {
                }
            }
        }

        @OnClick(R.id.btn_dislike, R.id.lbl_dislike_count, R.id.lner_dislike)
        @Optional
        fun onClickDisLike() {
            EventBus.getDefault().post("Stop Media")
            // The post is looked up at click time by absoluteAdapterPosition, so a tap acts on
            // whatever post the row shows at that moment.
            val post_data: Post = modelList[absoluteAdapterPosition]
            // A new user only sees the pre-login dialog; no action is sent and no control is
            // locked.
            if (userModel.isNewUser) {
                PreLoginDialog(aa, "DisLike", false).show()
            } else if (post_data.self != null && post_data.self == 0) {
                // A dislike locks the like controls until the list is rebound
                btn_like.isEnabled = false
                lbl_like_count.isEnabled = false
                likeRow.isEnabled = false
                // Action code 203 is sent together with the current position and post.
                callback?.onItemAction(absoluteAdapterPosition, 203, modelList[absoluteAdapterPosition])
            }
        }

        @OnClick(R.id.btn_like, R.id.lbl_like_count, R.id.lner_like)
        @Optional
        fun onClickLike() {
            EventBus.getDefault().post("Stop Media")
            val post_data: Post = modelList[absoluteAdapterPosition]
            // Same gate as onClickDisLike: new users get the login prompt, and only posts with
            // self equal to 0 go on.
            if (userModel.isNewUser) {
                PreLoginDialog(aa, "Like", false).show()
            } else if (post_data.self != null && post_data.self == 0) {
                // A like locks the dislike controls until the list is rebound
                btn_dislike.isEnabled = false
                lbl_dislike_count.isEnabled = false
                dislikeRow.isEnabled = false
                // Action code 202 is sent together with the current position and post.
                callback?.onItemAction(absoluteAdapterPosition, 202, modelList[absoluteAdapterPosition])
            }
        }

        /**
         * Sends action code 221 without a login check and without stopping media. The share icon
         * itself is hidden in init.
         */
        @OnClick(R.id.ic_share_home)
        @Optional
        fun onClickshare() {
            callback?.onItemAction(absoluteAdapterPosition, 221, modelList[absoluteAdapterPosition])
        }

        /**
         * Stops media and sends action code 208. Unlike like and dislike, there is no new-user
         * check here.
         */
        @OnClick(R.id.btn_reply, R.id.lbl_reply_count, R.id.lner_reply)
        @Optional
        fun onClickReply() {
            EventBus.getDefault().post("Stop Media")
            callback?.onItemAction(absoluteAdapterPosition, 208, modelList[absoluteAdapterPosition])
        }

        /**
         * Each findViewById result is assigned to a non-null property, so lyt_comment_view must
         * contain every id looked up here.
         */
        init {
            container = cc.findViewById(R.id.view_container)
            val footer: RelativeLayout = cc.findViewById(R.id.footer)
            lbl_reply_count = cc.findViewById(R.id.lbl_reply_count)
            lbl_quote_count = cc.findViewById(R.id.lbl_quote_count)
            val quoteRow: LinearLayout = cc.findViewById(R.id.lner_quote)
            dislikeRow = cc.findViewById(R.id.lner_dislike)
            val replyRow: LinearLayout = cc.findViewById(R.id.lner_reply)
            likeRow = cc.findViewById(R.id.lner_like)
            lbl_dislike_count = cc.findViewById(R.id.lbl_dislike_count)
            lbl_like_count = cc.findViewById(R.id.lbl_like_count)
            btn_reply = cc.findViewById(R.id.btn_reply)
            btn_quote = cc.findViewById(R.id.btn_quote)
            btn_dislike = cc.findViewById(R.id.btn_dislike)
            btn_like = cc.findViewById(R.id.btn_like)
            post_time = cc.findViewById(R.id.post_time)
            val shareIcon: ImageView = cc.findViewById(R.id.ic_share_home)
            // The quote row and the share icon are hidden for every row whatever the post holds.
            quoteRow.visibility = View.GONE
            shareIcon.visibility = View.GONE
            // All twelve views share this holder as their listener, and onClick dispatches by view
            // id.
            btn_like.setOnClickListener(this)
            lbl_like_count.setOnClickListener(this)
            likeRow.setOnClickListener(this)
            btn_dislike.setOnClickListener(this)
            lbl_dislike_count.setOnClickListener(this)
            dislikeRow.setOnClickListener(this)
            btn_quote.setOnClickListener(this)
            lbl_quote_count.setOnClickListener(this)
            btn_reply.setOnClickListener(this)
            lbl_reply_count.setOnClickListener(this)
            replyRow.setOnClickListener(this)
            shareIcon.setOnClickListener(this)
            // hideReplies is fixed for the whole adapter, so this is applied once when the holder
            // is created.
            if (hideReplies) {
                btn_reply.visibility = View.GONE
                lbl_reply_count.visibility = View.GONE
                replyRow.visibility = View.GONE
            }
        }
    }

    /**
     * The header reports its position as sender, which is used directly as an index into
     * modelList. The action code is forwarded unchanged.
     */
    override fun onAction(sender: Int, action: Int) {
        callback?.onItemAction(sender, action, modelList[sender])
    }

    /**
     * The remaining PostActionListener callbacks have empty bodies, so these header events end
     * here.
     */
    override fun onOperation(operation: Int) {

    }

    override fun onShare(index: Int) {

    }

    override fun onItemClick(item: Post?) {

    }

    override fun onItemChanged(oldIndex: Int, newIndex: Int, action: Post?) {

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // A UserAccount must be stored under KEY_USER_MODEL. The cast throws if getObject returns
        // null or another type.
        userModel = PrefsHelper.getObject(
            UserAccount::class.java,
            "KEY_USER_MODEL"
        ) as UserAccount
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.lyt_comment_view, viewGroup, false)
        val cc = CustomViewHolder(view)
        // The holder is also stored as the view's tag so code that holds only the view can reach
        // it.
        view.tag = cc
        return cc
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Ids are just positions, so an item's id changes when items are inserted or removed before
     * it.
     */
    override fun getItemId(index: Int): Long {
        return index.toLong()
    }

    /**
     * Rebuilds the whole row from modelList[position] in this order: header, footer counts and
     * icons, footer enabled state, then body cells chosen by post.type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cc = holder as CustomViewHolder
        Log.d("CommentViewAdapter", "onBindViewHolder position: " + position)
        userModel = PrefsHelper.getObject(
            UserAccount::class.java,
            "KEY_USER_MODEL"
        ) as UserAccount
        val post: Post = modelList[position]
        // Holders are recycled. Without this, the cells from the post previously shown in this
        // holder would stay above the new ones.
        cc.container.removeAllViews()
        val postTime: TextView = cc.post_time
        postTime.text = post.createdAt
        // The creation time is written but always hidden.
        postTime.visibility = View.GONE
        val typeFace = ResourcesCompat.getFont(aa, R.font.worksans_bold)
        cc.lbl_reply_count.typeface = typeFace
        cc.lbl_like_count.typeface = typeFace
        cc.lbl_quote_count.typeface = typeFace
        cc.lbl_dislike_count.typeface = typeFace
        // A new binder is built for each bind. The header is bound into a freshly inflated
        // cell_header view with this adapter as its action listener and position as the sender
        // later passed to onAction.
        val headerBuilder = PostHeaderBinder()
        headerBuilder.context = aa
        headerBuilder.isOwnPost = false
        headerBuilder.adapter = this
        headerBuilder.position = position
        headerBuilder.feedItem = post
        headerBuilder.showDivider = false
        headerBuilder.showAppUsername = false
        headerBuilder.viewerPostUsername = post.username
        headerBuilder.showFullHeader = false
        headerBuilder.isShareOnly = true
        headerBuilder.avatarVisibilityState = ""
        val view = LayoutInflater.from(cc.container.context).inflate(R.layout.cell_header, cc.container, false)
        headerBuilder.bindHeader(view)
        cc.container.addView(view)

        // Count labels appear only for positive counts. For example, like = 0 hides the label and
        // like = 3 shows "3". The reply label follows the same rule.
        if (post.like.toInt() > 0) {
            cc.lbl_like_count.visibility = View.VISIBLE
            cc.lbl_like_count.text = post.like.toString()
        } else {
            cc.lbl_like_count.visibility = View.GONE
        }
        if (post.comment.toInt() > 0) {
            cc.lbl_reply_count.visibility = View.VISIBLE
            cc.lbl_reply_count.text = post.comment.toString()
        } else {
            cc.lbl_reply_count.visibility = View.GONE
        }
        // The dislike count is shown only on the viewer's own posts. On anyone else's post it
        // stays hidden even when it is positive.
        if (AppUtils.isCurrentUser(post.username)) {
            if (post.dislike.toInt() > 0) {
                cc.lbl_dislike_count.text = post.dislike.toString()
                cc.lbl_dislike_count.visibility = View.VISIBLE
            } else {
                cc.lbl_dislike_count.visibility = View.GONE
            }
        } else {
            cc.lbl_dislike_count.visibility = View.GONE
        }
        // The replied icon needs both commentSelf > 0 and comment > 0. Every other combination,
        // including commentSelf null, gets the default reply icon.
        if (post.commentSelf.toInt() > 0 && post.comment.toInt() > 0) {
            cc.btn_reply.setImageDrawable(ContextCompat.getDrawable(aa, R.drawable.ic_you_replied_new))
        } else if (post.commentSelf != null && post.commentSelf == 0) {
            if (post.comment.toInt() > 0) {
                cc.btn_reply.setImageDrawable(ContextCompat.getDrawable(aa, R.drawable.ic_reply_new_default))
            } else {
                cc.btn_reply.setImageDrawable(ContextCompat.getDrawable(aa, R.drawable.ic_reply_new_default))
            }
        } else {
            cc.btn_reply.setImageDrawable(ContextCompat.getDrawable(aa, R.drawable.ic_reply_new_default))
        }
        // The quote icon turns pink when the viewer has circulated the post or quoted it, provided
        // the matching count is positive. Otherwise it falls back to the white default.
        if (post.circulateSelf.toInt() > 0 && post.circulateCount.toInt() > 0) {
            cc.btn_quote.setImageDrawable(ContextCompat.getDrawable(aa, R.drawable.ic_circulate_pink))
        } else if (post.postQuoteSelf.toInt() > 0 && post.postQuote.toInt() > 0) {
            cc.btn_quote.setImageDrawable(ContextCompat.getDrawable(aa, R.drawable.ic_circulate_pink))
        } else if (post.circulateSelf != null && post.circulateSelf == 0) {
            if (post.circulateCount.toInt() > 0) {
                cc.btn_quote.setImageDrawable(ContextCompat.getDrawable(aa, R.drawable.ic_circulate_white_default))
            } else {
                cc.btn_quote.setImageDrawable(ContextCompat.getDrawable(aa, R.drawable.ic_circulate_white_default))
            }
        } else {
            cc.btn_quote.setImageDrawable(ContextCompat.getDrawable(aa, R.drawable.ic_circulate_white_default))
        }
        val isOwnPost: Boolean = AppUtils.isCurrentUser(post.username)
        // Both branches set all six controls. A recycled holder may carry the dimmed look or the
        // disabled state from an own post, or the lock set by onClickLike and onClickDisLike, and
        // this resets it for the new post.
        if (isOwnPost) {
            // On the viewer's own post, like and dislike are dimmed to 30% opacity and cannot be
            // tapped.
            cc.btn_like.setAlpha(0.3f)
            cc.btn_dislike.setAlpha(0.3f)
            cc.btn_like.isEnabled = false
            cc.lbl_like_count.isEnabled = false
            cc.likeRow.isEnabled = false
            cc.btn_dislike.isEnabled = false
            cc.lbl_dislike_count.isEnabled = false
            cc.dislikeRow.isEnabled = false
        } else {
            cc.btn_like.alpha = 1.0f
            cc.btn_dislike.alpha = 1.0f
            cc.btn_dislike.isEnabled = true
            cc.lbl_dislike_count.isEnabled = true
            cc.dislikeRow.isEnabled = true
            cc.btn_like.isEnabled = true
            cc.lbl_like_count.isEnabled = true
            cc.likeRow.isEnabled = true
        }
        // Only dislikeSelf == 1 shows the filled icon. The values 0, null and anything else all
        // show the default icon.
        if (post.dislikeSelf != null && post.dislikeSelf == 1) {
            cc.btn_dislike.setImageDrawable(ContextCompat.getDrawable(aa, R.drawable.ic_disliked))
        } else if (post.dislikeSelf != null && post.dislikeSelf == 0) {
            if (post.dislike.toInt() > 0) {
                cc.btn_dislike.setImageDrawable(ContextCompat.getDrawable(aa, R.drawable.ic_dislike_new_default))
            } else {
                cc.btn_dislike.setImageDrawable(ContextCompat.getDrawable(aa, R.drawable.ic_dislike_new_default))
            }
        } else {
            cc.btn_dislike.setImageDrawable(ContextCompat.getDrawable(aa, R.drawable.ic_dislike_new_default))
        }
        // The like icon uses the same rule as dislike: likeSelf == 1 means filled, anything else
        // means default.
        if (post.likeSelf != null && post.likeSelf == 1) {
            cc.btn_like.setImageDrawable(ContextCompat.getDrawable(aa, R.drawable.ic_liked))
        } else if (post.likeSelf != null && post.likeSelf == 0) {
            if (post.like.toInt() > 0) {
                cc.btn_like.setImageDrawable(ContextCompat.getDrawable(aa, R.drawable.ic_like_new_default))
            } else {
                cc.btn_like.setImageDrawable(ContextCompat.getDrawable(aa, R.drawable.ic_like_new_default))
            }
        } else {
            cc.btn_like.setImageDrawable(ContextCompat.getDrawable(aa, R.drawable.ic_like_new_default))
        }
        // A null timelineUsers counts as zero users. The "other" word is added only when there are
        // two or more.
        val userCount = if (post.timelineUsers != null) post.timelineUsers.size else 0
        var isOther = ""
        if (userCount > 1) {
            isOther = aa.resources.getString(R.string.other)
        }
        // Activity title for timeline entries; it is not shown in this list
        var postTitle = ""
        // Only LIKE, DISLIKE and REPOST timeline actions on non-COMMENT posts get a title. With
        // two users the result is first user, the "and" string, the "other" string, then the
        // action string. With one user it is the first user followed by the action string.
        if (post.timelineAction == "LIKE" && post.type != "COMMENT" || post.timelineAction == "DISLIKE" && post.type != "COMMENT" || post.timelineAction == "REPOST" && post.type != "COMMENT") {
            when (post.timelineAction) {
                "LIKE" -> if (post.timelineUsers != null && post.timelineUsers.size > 0) {
                    postTitle = "${post.timelineUsers[0]} ${aa.resources.getString(R.string.and)} $isOther ${aa.resources.getString(R.string.liked_post)}"
                    if (userCount == 1) {
                        postTitle = "${post.timelineUsers[0]} ${aa.resources.getString(R.string.liked_post)}"
                    }
                }
                "REPOST" -> if (post.timelineUsers != null && post.timelineUsers.size > 0) {
                    postTitle = "${post.timelineUsers[0]} ${aa.resources.getString(R.string.and)} $isOther ${aa.resources.getString(R.string.circulated_post)}"
                    if (userCount == 1) {
                        postTitle = "${post.timelineUsers[0]} ${aa.resources.getString(R.string.circulated_post)}"
                    }
                }
                "DISLIKE" -> if (post.timelineUsers != null && post.timelineUsers.size > 0) {
                    postTitle = "${post.timelineUsers[0]} ${aa.resources.getString(R.string.and)} $isOther ${aa.resources.getString(R.string.disliked_post)}"
                    if (userCount == 1) {
                        postTitle = "${post.timelineUsers[0]} ${aa.resources.getString(R.string.disliked_post)}"
                    }
                }
            }
        }
        // Every branch starts with the post text. TEXT and POST/RSS then add a YouTube cell,
        // POST/RSS and COMMENT add media cells, and any other type adds a YouTube cell and a link
        // preview.
        when (post.type) {
            "TEXT" -> {
                val bindViewHolder = PostTextViewHolder()
                val textView1 = bindViewHolder.createPostView(post, "text", false, cc.container, aa, null)
                cc.container.addView(textView1)
                // matches needs the whole URL to fit the pattern, so any URL containing youtube or
                // youtu.be qualifies. The dot in youtu.be matches any character.
                if (post.completeUrl != null && Regex(".*(youtube|youtu.be).*").matches(post.completeUrl) && "IMAGE" != post.type) {
                    val ytViewHolder = PostYoutubeCell()
                    val ytView = ytViewHolder.createView(post, false, cc.container, aa)
                    cc.container.addView(ytView)
                }
            }
            "POST", "RSS" -> {
                val bindViewHolder = PostTextViewHolder()
                cc.container.addView(bindViewHolder.createPostView(post, "text", false, cc.container, aa, null))
                if (post.completeUrl != null && Regex(".*(youtube|youtu.be).*").matches(post.completeUrl) && "IMAGE" != post.type) {
                    val ytViewHolder = PostYoutubeCell()
                    val ytView = ytViewHolder.createView(post, false, cc.container, aa)
                    cc.container.addView(ytView)
                }
                // POST and RSS rows also get media cells chosen by mediaType.
                addMediaViews(post, cc.container, cc)
            }
            "COMMENT" -> {
                val bindViewHolder = PostTextViewHolder()
                cc.container.addView(bindViewHolder.createPostView(post, "text", false, cc.container, aa, null))
                // COMMENT rows skip the YouTube check and go straight to media.
                addMediaViews(post, cc.container, cc)
            }
            else -> {
                val bindViewHolder = PostTextViewHolder()
                cc.container.addView(bindViewHolder.createPostView(post, "text", false, cc.container, aa, null))
                if (post.completeUrl != null && Regex(".*(youtube|youtu.be).*").matches(post.completeUrl) && "IMAGE" != post.type) {
                    val ytViewHolder = PostYoutubeCell()
                    val ytView = ytViewHolder.createView(post, false, cc.container, aa)
                    cc.container.addView(ytView)
                }
                // The link preview, an image cell followed by the "url" text cell, appears only
                // when urlData has exactly one entry. A null list, an empty list or two or more
                // entries add nothing.
                val urlData = post.urlData
                if (urlData != null && urlData.size == 1) {
                    val imageBind = PostImageHolder()
                    val imageView1 = imageBind.createCommentView(post, cc.container, aa, "url")
                    cc.container.addView(imageView1)
                    val urlViewHolder = PostTextViewHolder()
                    cc.container.addView(urlViewHolder.createPostView(post, "url", false, cc.container, aa, null))
                }
            }
        }
    }

    /**
     * Picks one media cell by mediaType; types not listed add nothing. Cells are built against
     * container but added to cc.container, and callers pass the same layout for both.
     */
    private fun addMediaViews(post: Post, container: LinearLayout, cc: CustomViewHolder) {
        when (post.mediaType) {
            "IMAGE" -> if (post.media.size == 1) {
                val imageBind = PostImageHolder()
                val imageView1 = imageBind.createCommentView(post, container, aa, "image")
                cc.container.addView(imageView1)
            } else {
                val multiImageViewHolder = PostMultiImageCell()
                val multiImageView = multiImageViewHolder.createCommentCell(post, container, aa)
                cc.container.addView(multiImageView)
            }
            "VIDEO" -> {
                val snippetVideoHolder = SnippetVideoHolder()
                val videoView = snippetVideoHolder.createVideoCommentCell(post, container)
                cc.container.addView(videoView)
            }
            "APPLICATION", "DOC", "PDF", "PPT", "TXT", "XLS", "DOCX", "PPTX", "XLSX", "docx_file" -> {
                val imageBind = PostImageHolder()
                val imageView1 = imageBind.createCommentView(post, container, aa, "doc")
                cc.container.addView(imageView1)
            }
            "AUDIO" -> {
                val audioHolder = AudioCellHolder()
                // audioClickListener is passed in so playback events from the cell reach the
                // adapter's creator.
                val audioView = audioHolder.createAudioCommentCell(post, container, aa, audioClickListener)
                cc.container.addView(audioView)
            }
        }
    }

    /**
     * Only onItemAction must be implemented. The other three methods have defaults: onReplyAction
     * falls back to onItemAction, and the rest do nothing.
     */
    interface CommentActionListener {
        /**
         * selfItem carries the action code, such as 202, 203, 208 or 221 from the holder, or the
         * header's code via onAction.
         */
        fun onItemAction(cellPosition: Int, selfItem: Int, feedItem: Post?)

        /** An action on a reply; a listener without its own reply handling treats it as onItemAction. */
        fun onReplyAction(position: Int, action: Int, currentParent: Post?) = onItemAction(position, action, currentParent)

        /** The sheet's post was changed by the user; listeners that keep no copy of it ignore this. */
        fun onPostUpdated(userModifiedPost: Post?) {}

        /** An action on the sheet's own post (not a reply); listeners without post actions ignore it. */
        fun onPostAction(parentAdapterPosition: Int, action: Int, currentParent: Post?) {}
    }

    /**
     * Finds each like, dislike, reply and share view by id and, when it exists, attaches a
     * debounced listener that calls the matching handler on target. A view keeps only one
     * OnClickListener, so these replace the holder's own listeners on the same views.
     */
    class CustomViewHolder_ViewBinding(target: CustomViewHolder, source: View) : Unbinder {
        var lblLikeCountView: View? = null
        var btnLikeView: View? = null
        var lnerLikeView: View? = null
        var icShareHomeView: View? = null
        var lblDislikeCountView: View? = null
        var btnDislikeView: View? = null
        var lnerDislikeView: View? = null
        var lblReplyCountView: View? = null
        var btnReplyView: View? = null
        var lnerReplyView: View? = null

        init {
            // Each missing id is skipped, and its property stays null.
            var view: View?
            view = source.findViewById(R.id.lbl_like_count)
            if (view != null) {
                lblLikeCountView = view
                view.setOnClickListener(LikeCountListener(target))
            }
            view = source.findViewById(R.id.btn_like)
            if (view != null) {
                btnLikeView = view
                view.setOnClickListener(LikeButtonListener(target))
            }
            view = source.findViewById(R.id.lner_like)
            if (view != null) {
                lnerLikeView = view
                view.setOnClickListener(LikeRowListener(target))
            }
            view = source.findViewById(R.id.ic_share_home)
            if (view != null) {
                icShareHomeView = view
                view.setOnClickListener(ShareListener(target))
            }
            view = source.findViewById(R.id.lbl_dislike_count)
            if (view != null) {
                lblDislikeCountView = view
                view.setOnClickListener(DislikeCountListener(target))
            }
            view = source.findViewById(R.id.btn_dislike)
            if (view != null) {
                btnDislikeView = view
                view.setOnClickListener(DislikeButtonListener(target))
            }
            view = source.findViewById(R.id.lner_dislike)
            if (view != null) {
                lnerDislikeView = view
                view.setOnClickListener(DislikeRowListener(target))
            }
            view = source.findViewById(R.id.lbl_reply_count)
            if (view != null) {
                lblReplyCountView = view
                view.setOnClickListener(ReplyCountListener(target))
            }
            view = source.findViewById(R.id.btn_reply)
            if (view != null) {
                btnReplyView = view
                view.setOnClickListener(ReplyButtonListener(target))
            }
            view = source.findViewById(R.id.lner_reply)
            if (view != null) {
                lnerReplyView = view
                view.setOnClickListener(ReplyRowListener(target))
            }
        }

        /**
         * unbind leaves the listeners attached and the view properties set.
         */
        override fun unbind() {}

    }

    /**
     * Copies the constructor arguments into the fields. It runs after the property declarations,
     * so the fields are set before the adapter is used.
     */
    init {
        aa = context
        this.modelList = modelList
        callback = callbackClick
        this.hideReplies = hideReplies
        audioClickListener = mItemClickListenerAudio
    }

    /**
     * DebouncingOnClickListener drops a click that arrives before it re-enables itself, so a quick
     * double tap on the reply row calls onClickReply once.
     */
    private class ReplyRowListener(private val holder: CustomViewHolder) : DebouncingOnClickListener() {
        override fun doClick(view: View) {
            holder.onClickReply()
        }

    }

    /**
     * Like count label: calls onClickLike through the same debounce.
     */
    private class LikeCountListener(private val holder: CustomViewHolder) : DebouncingOnClickListener() {
        override fun doClick(view: View) {
            holder.onClickLike()
        }

    }

    private class LikeButtonListener(private val holder: CustomViewHolder) : DebouncingOnClickListener() {
        override fun doClick(view: View) {
            holder.onClickLike()
        }

    }

    /**
     * Like row: goes to onClickLike, so the button, the label and the row all act alike.
     */
    private class LikeRowListener(private val holder: CustomViewHolder) : DebouncingOnClickListener() {
        override fun doClick(view: View) {
            holder.onClickLike()
        }

    }

    /**
     * Share icon: calls onClickshare through the debounce.
     */
    private class ShareListener(private val holder: CustomViewHolder) : DebouncingOnClickListener() {
        override fun doClick(view: View) {
            holder.onClickshare()
        }

    }

    /**
     * Dislike count label: calls onClickDisLike through the debounce.
     */
    private class DislikeCountListener(private val holder: CustomViewHolder) : DebouncingOnClickListener() {
        override fun doClick(view: View) {
            holder.onClickDisLike()
        }

    }

    private class DislikeButtonListener(private val holder: CustomViewHolder) : DebouncingOnClickListener() {
        override fun doClick(view: View) {
            holder.onClickDisLike()
        }

    }

    /**
     * Dislike row: goes to onClickDisLike, like its button and label.
     */
    private class DislikeRowListener(private val holder: CustomViewHolder) : DebouncingOnClickListener() {
        override fun doClick(view: View) {
            holder.onClickDisLike()
        }

    }

    /**
     * Reply count label: calls onClickReply through the debounce.
     */
    private class ReplyCountListener(private val holder: CustomViewHolder) : DebouncingOnClickListener() {
        override fun doClick(view: View) {
            holder.onClickReply()
        }

    }

    /**
     * Reply button: calls onClickReply, the same handler as the reply row and label.
     */
    private class ReplyButtonListener(private val holder: CustomViewHolder) : DebouncingOnClickListener() {
        override fun doClick(view: View) {
            holder.onClickReply()
        }

    }

}
