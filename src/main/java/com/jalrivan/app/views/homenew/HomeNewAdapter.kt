package com.jalrivan.app.views.homenew

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.callback.DoneCallback
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.views.dynamicViews.PostHeaderBinder
import com.jalrivan.app.views.dynamicViews.PostView
import nk.CellClickListener

/**
 * The post list of the timeline screens and of a round table's interactions: each row draws its
 * post with PostView, and the row's actions go to mCallback.
 */
class HomeNewAdapter(
    val activity: Activity?,
    val postList: List<Any>,
    val mContext: HomeNewFragment,
    val mCallback: CellActionListener?,
    val allowInteraction: Boolean = true,
    val allowPlayingVideo: Boolean = true,
    val isModerator: Boolean = false,
    val username: String? = null,
    val homeListener: DoneCallback? = null,
    val isPersonalizedFeeds: Boolean = false,
    val currentPanelists: List<String?> = ArrayList(),
    val userMatcher: UserMatcher? = null,
    val screenType: String? = null,
    val parentClickListener: CellClickListener? = null,
) : RecyclerView.Adapter<HomeNewAdapter.CustomViewHolder>() {

    /** The timeline screens: rows report to the fragment, child rows to parentClickListener. */
    constructor(
        activity: Activity?,
        postList: List<Any>,
        mContext: HomeNewFragment,
        itemClickListener: CellActionListener?,
        parentClickListener: CellClickListener?,
        screenType: String?,
    ) : this(activity, postList, mContext, itemClickListener, true, true, false, null, null, false,
        ArrayList(), null, screenType, parentClickListener)

    /** A round table's interactions: panelists are matched through userMatcher. */
    constructor(
        activity: Activity?,
        postList: List<Any>,
        mContext: HomeNewFragment,
        mCallback: CellActionListener?,
        allowPlayingVideo: Boolean,
        isModerator: Boolean,
        username: String?,
        isPersonalizedFeeds: Boolean,
        currentPanelists: List<String?>?,
        homeListener: DoneCallback?,
        userMatcher: UserMatcher?,
    ) : this(activity, postList, mContext, mCallback, true, allowPlayingVideo, isModerator, username,
        homeListener, isPersonalizedFeeds, currentPanelists ?: ArrayList(), userMatcher)

    /** The listener the rows' actions reach. */
    val callback: CellActionListener?
        get() = mCallback

    val context: Context?
        get() = activity

    /**
     * Whether the list shows a round table's interactions (the round table screens hand a
     * participant matcher): a post tap then goes to [callback] as action 1102, not to the details.
     */
    val roundTableMode: Boolean
        get() = userMatcher != null

    // The rows hand their actions to mContext (PostView takes a HomeNewFragment), which passes a round table's on to mCallback.
    init { if (roundTableMode) mContext.homeNewAdapter = this }

    /**
     * A round table's post header: its ⋮ opens the room's menu (the header's own-post branch), with
     * the moderator's items (mute, wildcard panelist and message, star) for the moderator.
     */
    fun setUpRoomHeader(header: PostHeaderBinder) {
        header.isOwnPost = true
        header.isModerator = isModerator
        header.viewerUsername = username
        header.panelAdapter = userMatcher
    }

    /** What a row reports its actions to. */
    interface CellActionListener {
        fun onItemClick(position: Int, actionId: Int, item: Post?)

        fun onPollOptionSelected(option: Int, position: Int, item: Post)

        /** Whether username may speak here as a wildcard panelist. */
        fun isUserAllowed(username: String?): Boolean

        fun canCirculate(): Boolean

        /** The name the Java post menus use: the action goes to onItemClick. */
        fun onPostAction(position: Int, actionId: Int, item: Post?) = onItemClick(position, actionId, item)
    }

    /** Tells whether a user is one of the round table's current participants. */
    interface UserMatcher {
        fun matchesUser(username: String?): Boolean
    }

    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: LinearLayout = itemView.findViewById(R.id.home_post_container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder =
        CustomViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_new_post, parent, false))

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.container.removeAllViews()
        val post = postList[position] as? Post ?: return
        val context = activity ?: holder.itemView.context
        holder.container.addView(
            PostView().bind(post, post, holder.container, context, mContext, mContext, position, screenType ?: "")
        )
    }

    override fun getItemCount(): Int = postList.size

    override fun getItemId(position: Int): Long =
        (postList[position] as? Post)?.postId?.hashCode()?.toLong() ?: position.toLong()

    /** The signed-in user as stored at login; an empty account when none is stored. */
    fun getUserModel(): UserAccount =
        PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount? ?: UserAccount()

    /**
     * A tapped post opens its details screen (the kit's group_members ClickDispatcher kind 20 hands the
     * signed-in user's [username]; a user's own posts open the same way).
     */
    fun handlePostClick(post: Post, username: String?) {
        val context = activity ?: return
        context.startActivity(PostDetailsNew.newIntent(context, post, 0))
    }

    /** A tapped @mention opens that user's profile. */
    fun onMentionClicked(post: Post, mentionedUsername: String) {
        val context = activity ?: return
        context.startActivity(ProfileActivity.ProfileIntents.createIntent(context, mentionedUsername))
    }

    /**
     * Applies a finished row action to the post at position and redraws the row: 212 blocks or
     * unblocks its user, 214 mutes or unmutes the conversation, 215 mutes or unmutes the user.
     */
    fun updateItem(position: Int, action: Int) {
        val post = postList[position] as? Post ?: return
        applyAction(post, action)
        notifyItemChanged(position)
    }

    companion object {
        @JvmStatic
        fun applyAction(post: Post, action: Int) {
            when (action) {
                212 -> post.isBlocked = !post.isBlocked
                214 -> post.isMuteConversation = !post.isMuteConversation
                215 -> post.muted = if (post.muted == 1) 0 else 1
            }
        }
    }
}
