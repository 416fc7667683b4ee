/*
 * Runs the interaction panel of a live round table: a paged feed of posts, a list of live polls,
 * and the composer and room controls around them. User actions reach the panel through onItemClick
 * or the post-details result and go to handleAction. handleAction turns each action code into a
 * RoundTableViewModel call, a confirm dialog, or another screen. Room events enter through public
 * methods such as handleNewPost, applyLikeDislike and applyPollVote, which change postList or the
 * poll adapter in place and then notify the matching adapter. postList outlives the view, but
 * binding exists only between onCreateView and onDestroyView. Flags such as canAttach,
 * raiseHandVisible and pendingPosts count only if they are set before onViewCreated.
 */
package com.jalrivan.app.roundtable.view.fragment

import androidx.viewbinding.ViewBindings
import app.util3.Analytics
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.callback.DoneCallback
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.app.api.LinkPreview
import com.jalrivan.app.api.Post
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.rt.viewmodel.InteractionViewModel
import com.jalrivan.app.rt.viewmodel.CallViewModel
import com.jalrivan.app.views.homenew.HomeNewAdapter
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew
import com.prinoria.viewmodel.RoomViewModel
import domain.model.LibRoundTableData
import domain.model.LoggedInUserData
import com.prinoria.viewmodel.RoundTableViewModel
import databinding.FragmentInteractionBinding
import io.livekit.android.room.participant.LocalParticipant
import com.jalrivan.app.utils.ToastUtils as KeyboardUtils
import app.dispatch2.SwitchObserver
import app.poll.PollAdapter
import room.listener.CallController
import domain.model.CirculateUnCirculateData
import domain.model.LibRtPostData
import domain.model.ConnectionQuality
import domain.model.TownHallPostData
import domain.model.VoteData
import app.social.ContentType
import app.util.SpecialEffectsUtils
import helpers.LazyFactory
import com.jalrivan.app.utils.ToastUtils
import app.util5.AppUtils

/**
 * Hosts the panel and acts as the feed adapter's action listener and user matcher. callbacks holds
 * the round table, helper the room's CallController, and listener the signed-in user.
 */
class RoundTableInteractionFragment : RoundTableBaseFragment(), DoneCallback,
    HomeNewAdapter.CellActionListener, HomeNewAdapter.UserMatcher {

    /**
     * Read from the activity-scoped RoomViewModel on first use. The fragment must be attached
     * before the first read, and later reads return that same participant.
     */
    val localParticipant: LocalParticipant by lazy {
        roomViewModel.room.localParticipant
    }

    /** The local participant, as the panel's click holders call it. */
    fun localParticipant(): LocalParticipant = localParticipant

    /** The round table shown in the panel. */
    val roundTableData: LibRoundTableData? get() = callbacks

    /** The room screen that hosts the panel (its CallController), as the click holders name it. */
    val interactionCallback: CallController? get() = helper

    /** The signed-in user, as the click holders name it. */
    val roomObject: LoggedInUserData? get() = listener
    /**
     * The list HomeNewAdapter renders. It is handed to the adapter by reference, so every method
     * mutates it in place and then calls the matching notify method.
     */
    val postList: ArrayList<Post> by lazy {
        ArrayList()
    }

    /**
     * Registered on interactionsLiveData in onViewCreated with the view lifecycle owner, so it
     * stops receiving once the view is destroyed.
     */
    val liveDataObserver = SwitchObserver(this, 7)


    /**
     * Pages the feed: when a scroll settles at the bottom, it asks for more interactions.
     */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The check below needs both conditions: canScrollVertically(1) is false only at the
            // bottom, and waiting for SCROLL_STATE_IDLE stops one fling from firing several
            // requests while it moves.
            super.onScrollStateChanged(recyclerView, newState)

            // load the next page once the list is scrolled to its end
            if (binding?.interactionsView?.canScrollVertically(1) == false && newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The second argument is the number of posts already held, for example 20 once
                // twenty are shown. No request goes out when the round table has no id.
                callbacks?.id?.let {
                    roundTableViewModel.getInteractions(it, postList.size)
                }
            }


        }

    }


    /**
     * Built by hand in onCreateView and cleared in onDestroyView. Every later use goes through ?.
     * so that calls made while no view exists do nothing.
     */
    var binding: FragmentInteractionBinding? = null
    val roundTableViewModel: RoundTableViewModel by activityViewModels()
    val interactionViewModel: InteractionViewModel by activityViewModels()
    val roomViewModel: RoomViewModel by activityViewModels()

    /**
     * Lazy and kept for the fragment's whole life, so polls added before the view exists are still
     * there when onViewCreated attaches the adapter to pollView.
     */
    val pollAdapter: PollAdapter by lazy {
        PollAdapter(null, PollOptionCallback(this), PollResultCallback(this))
    }

    val buzzLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {

        }
    /**
     * Receives the post-details result and replays the action chosen there through handleAction on
     * this list's copy of the post. It works the same way as handlePostResult.
     */
    val postDetailsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            val data = it?.data
            if (data != null) {
                // A missing "type" extra gives 0, which matches no branch in handleAction, so
                // nothing happens.
                val type = data.getIntExtra("type", 0)
                // The typed getParcelableExtra overload exists only from API 33. Older releases
                // use the untyped call with a safe cast, which yields null for a missing or
                // foreign parcelable.
                val post: Post? = if (Build.VERSION.SDK_INT >= 33)
                    data.getParcelableExtra("post", Post::class.java)
                else
                    data.getParcelableExtra<Parcelable>("post") as? Post

                // If the returned post is null, or its id is not in postList, indexOfFirst gives
                // -1 and the result is dropped.
                var pos = postList.indexOfFirst { g -> g.id == post?.id }
                if (pos != -1) {
                    handleAction(pos, type, post)
                }
            }

        }

    /**
     * Created in onViewCreated once an activity is present. It stays null before that, and every
     * notify call on it is then skipped.
     */
    var adapter1: HomeNewAdapter? = null
    /**
     * Read only in onViewCreated to set the raise-hand button's first visibility. Later changes
     * need showRaiseHand.
     */
    var raiseHandVisible: Boolean = false
    /**
     * Read only in onViewCreated: when it is false, the chat button is hidden.
     */
    var canAttach = false
    /**
     * The first list passed to addPosts. onViewCreated replays it so that polls added before the
     * view existed reach pollView.
     */
    var pendingPosts: List<LibRtPostData?>? = null
    /**
     * Set together with isCurrentUserMuted in onUserMuteChanged. While it is true, handleAction
     * returns at once, and canCirculate reports it.
     */
    var isMuted: Boolean = false
    var isCurrentUserMuted = false


    companion object {
        const val INITIAL_VALUE = 0

        /**
         * A post-details result: the action taken there ("type") is replayed through handleAction
         * on this list's copy of the post, found by id; as the panel's own launcher does.
         */
        @JvmStatic
        fun handlePostResult(fragment: RoundTableInteractionFragment, result: ActivityResult) {
            // A result without data is ignored. The steps below mirror postDetailsLauncher: read
            // the type, read the post by API level, find it by id, and replay it only when it is
            // found.
            val data = result.data ?: return
            val type = data.getIntExtra("type", 0)
            val post: Post? = if (Build.VERSION.SDK_INT >= 33)
                data.getParcelableExtra("post", Post::class.java)
            else
                data.getParcelableExtra<Parcelable>("post") as? Post
            val pos = fragment.postList.indexOfFirst { it.id == post?.id }
            if (pos != -1) fragment.handleAction(pos, type, post)
        }
    }

    // The panel's click holders read the room's controller and the poll list under these names.
    val callback: CallController? get() = helper
    /**
     * Both this getter and callback resolve to the same helper.
     */
    val callController: CallController? get() = helper
    fun secondaryAdapter(): PollAdapter = pollAdapter
    /** The live polls' list; the composer allows a new poll while it holds fewer than two. */
    fun listAdapter(): PollAdapter = pollAdapter

    /** The round table's description, shown as the panel's title (kept until the view exists). */
    var roundTableDescription: String? = null
    /**
     * Saves the text so that onViewCreated can apply it if the view does not exist yet. A null
     * value is stored but leaves the shown title unchanged.
     */
    fun setRoundTableInfo(info: String?) {
        roundTableDescription = info
        info?.let { binding?.title?.text = it }
    }

    /** The composer's result handler reads the round table, the view model and whether to drop results. */
    val roundTableInfo: LibRoundTableData? get() = callbacks
    val viewModel: RoundTableViewModel get() = roundTableViewModel
    /**
     * Only stored here. The composer's result handler reads it.
     */
    var ignoreResults = false
    fun roundTableViewModelInstance(): RoundTableViewModel = roundTableViewModel

    /** The room's clock (remaining time, end time in milliseconds). */
    val timerViewModel: CallViewModel by activityViewModels()

    /** Whether the room lets this panel show its mic and camera controls. */
    var showMic = false
    var showCamera = false


    /**
     * Routes an action code from the feed or from post details to its effect. Most effects need
     * the round table id and the post's id or author id, and each one silently does nothing when
     * these are null.
     */
    fun handleAction(
        position: Int,
        action: Int,
        post: Post?
    ) {
        // The outer catch swallows any failure, so a bad post or a detached fragment makes the
        // action a no-op instead of a crash.
        try {
            if (isMuted) return

            // With no round table id no action runs, including the ones that do not use it, such
            // as opening a profile or copying a link.
            val roundTableId = callbacks?.id ?: return

            when (action) {
                // Passes the post's actualUserId, not its id, to muteAccount.
                215 -> post?.actualUserId?.let {
                    roundTableViewModel.muteAccount(roundTableId, it)
                }
                // star post
                226 -> {
                    // Only a moderator (by the LiveKit participant) or the round table's owner may
                    // continue. Anyone else sees the access-denied dialog and nothing is sent.
                    if (!AppUtils.isModerator(localParticipant) && callbacks?.isOwner(listener) != true) {
                        activity?.let {
                            showConfirmDialog(
                                it,
                                getString(R.string.access_denied),
                                getString(R.string.only_moderator_star_msg),
                                getString(R.string.ok),
                                null,
                                null,
                                16
                            )
                        }
                        return
                    }
                    post?.id?.let {
                        roundTableViewModel.starPost(roundTableId, it)
                    }
                }
                // delete post
                206, 238 -> activity?.let {
                    // The delete request is sent only from the dialog's confirm callback. The post
                    // type goes into the question text, and both action codes take this same path.
                    showConfirmDialog(
                        it, getString(R.string.delete),
                        getString(R.string.do_you_want_to_delete_this, post?.postType),
                        null, null, {
                            post?.id?.let { it1 ->
                                roundTableViewModel.deletePost(roundTableId, it1)
                            }
                        }, 12
                    )
                }
                // open post details
                1102 -> {
                    // Post details open only for round tables whose type is "public", compared
                    // without case, and only for posts with a non-empty postId. Otherwise nothing
                    // happens.
                    if (callbacks?.type.equals("public", ignoreCase = true) && post != null) {
                        if (!post.postId.isNullOrEmpty()) {
                            // The flags sent are: whether the local participant is not audience,
                            // whether they are a moderator, the moderator's username, and the
                            // post's pinned state. The screen's result comes back through
                            // postDetailsLauncher.
                            val intent = PostDetailsNew.createPostIntentFull(
                                activity,
                                post,
                                position,
                                true,
                                !(AppUtils.isAudience(localParticipant)),
                                AppUtils.isModerator(localParticipant),
                                callbacks?.moderator?.username,
                                post.isPinned
                            )
                            postDetailsLauncher.launch(intent)
                        }
                    }
                }
                // wildcard post
                234 -> {
                    // Uses the same moderator-or-owner gate as the star action, with its own
                    // denial message.
                    if (!AppUtils.isModerator(localParticipant) && callbacks?.isOwner(listener) != true) {
                        activity?.let {
                            showConfirmDialog(
                                it,
                                getString(R.string.access_denied),
                                getString(R.string.only_moderator_wildcard_msg),
                                getString(R.string.ok),
                                null,
                                null,
                                16
                            )
                        }
                        return
                    }

                    post?.id?.let {
                        roundTableViewModel.wildCardPost(roundTableId, it)
                    }
                }
                // share post link
                235 -> {
                    // With no postId there is no link to share, so a toast is shown instead.
                    if (!post?.postId.isNullOrEmpty()) {
                        val source = "https://www.social.example/post/" + post?.postId

                        // Share parameters are added only when a signed-in user is present.
                        // Otherwise originalUrl is null and that null is passed to the share call.
                        val originalUrl = listener?.let {
                            AppUtils.addShareParams(source, "Live RT", it.shareId)
                        }

                        LazyFactory.share(
                            activity,
                            originalUrl
                        )
                    } else
                        ToastUtils.showToast(
                            this,
                            getString(R.string.facing_difficulty_rt)
                        )
                }
                // Opens the author's profile through the room's CallController.
                1010 -> helper?.openProfile(post?.actualUserId)
                // Takes the post's author out of the wildcard spot, keyed by actualUserId.
                1011 -> post?.actualUserId?.let {
                    roundTableViewModel.removeWildcardUser(roundTableId, it)
                }
                202 -> post?.id?.let {
                    roundTableViewModel.likePost(roundTableId, it)
                }
                203 -> post?.id?.let {
                    roundTableViewModel.dislikePost(roundTableId, it)
                }
                204 -> post?.id?.let {
                    roundTableViewModel.circulatePost(roundTableId, it)
                }
                // requote
                205 -> {
                    // Starts the composer in REQUOTE mode with the current draft text, trimmed,
                    // and the position. The composer's result goes to buzzLauncher.
                    val intent = BuzzActivity.createPostIntent(
                        activity,
                        post,
                        "REQUOTE",
                        binding?.message?.text?.trim().toString(),
                        position,
                        AppUtils.hasFlagSet(localParticipant),
                        true
                    )
                    buzzLauncher.launch(intent)
                }
                // copy post link
                207 -> {
                    // Puts the post's web address on the clipboard, or shows the same difficulty
                    // toast when the post has no postId.
                    if (!post?.postId.isNullOrEmpty()) {

                        // The safe cast gives null when there is no activity, and the clip is then
                        // not set.
                        val clipboard =
                            activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        val clip = ClipData.newPlainText(
                            "copy link",
                            "https://www.social.example/post/" + post?.postId
                        )

                        clipboard?.setPrimaryClip(clip)
                    } else
                        ToastUtils.showToast(
                            this,
                            getString(R.string.facing_difficulty_rt)
                        )

                }
                // comment
                208 -> {
                    // Starts the composer in COMMENT mode, seeded with the current draft.
                    val intent = BuzzActivity.createPostIntent(
                        activity,
                        post,
                        "COMMENT",
                        binding?.message?.text?.trim().toString(),
                        position,
                        AppUtils.hasFlagSet(localParticipant),
                        true
                    )
                    // A failed launch is ignored, and the draft below is cleared either way.
                    try {
                        buzzLauncher.launch(intent)
                    } catch (_: Exception) {
                    }
                    binding?.message?.setText("")
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Builds the binding by hand instead of through the generated inflate call, so every required
     * view is looked up one by one.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_interaction, container, false)
        // binds each required view, reporting the first one that is missing
        var missingId = R.id.attach
        // Before each lookup, missingId is set to the view about to be searched. A null result
        // exits the run block through return@run, so the throw below names the first view that was
        // not found. A view of the wrong type fails the cast with ClassCastException instead.
        run {
            val attach = ViewBindings.findChildViewById<View>(view, R.id.attach) as AppCompatImageView? ?: return@run
            missingId = R.id.chat
            val chat = ViewBindings.findChildViewById<View>(view, R.id.chat) as AppCompatImageView? ?: return@run
            missingId = R.id.chat_badge
            val chatBadge = ViewBindings.findChildViewById<View>(view, R.id.chat_badge) as AppCompatImageView? ?: return@run
            missingId = R.id.close
            val close = ViewBindings.findChildViewById<View>(view, R.id.close) as AppCompatImageView? ?: return@run
            missingId = R.id.collapse
            val collapse = ViewBindings.findChildViewById<View>(view, R.id.collapse) as AppCompatImageView? ?: return@run
            missingId = R.id.increase_view_size
            val increaseViewSize =
                ViewBindings.findChildViewById<View>(view, R.id.increase_view_size) as AppCompatImageView? ?: return@run
            missingId = R.id.interaction_group
            val interactionGroup = ViewBindings.findChildViewById<View>(view, R.id.interaction_group) as Group? ?: return@run
            missingId = R.id.interactions_view
            val interactionsView =
                ViewBindings.findChildViewById<View>(view, R.id.interactions_view) as RecyclerView? ?: return@run
            missingId = R.id.message
            val message = ViewBindings.findChildViewById<View>(view, R.id.message) as EditText? ?: return@run
            missingId = R.id.message_separator
            val messageSeparator = ViewBindings.findChildViewById<View>(view, R.id.message_separator) ?: return@run
            missingId = R.id.poll_view
            val pollView = ViewBindings.findChildViewById<View>(view, R.id.poll_view) as RecyclerView? ?: return@run
            missingId = R.id.raise_hand
            val raiseHand = ViewBindings.findChildViewById<View>(view, R.id.raise_hand) as AppCompatImageView? ?: return@run
            missingId = R.id.raise_hand_badge
            val raiseHandBadge =
                ViewBindings.findChildViewById<View>(view, R.id.raise_hand_badge) as AppCompatImageView? ?: return@run
            missingId = R.id.send
            val send = ViewBindings.findChildViewById<View>(view, R.id.send) as AppCompatImageView? ?: return@run
            missingId = R.id.send_message_group
            val sendMessageGroup = ViewBindings.findChildViewById<View>(view, R.id.send_message_group) as Group? ?: return@run
            missingId = R.id.separator
            val separator = ViewBindings.findChildViewById<View>(view, R.id.separator) ?: return@run
            missingId = R.id.title
            val title = ViewBindings.findChildViewById<View>(view, R.id.title) as MaterialTextView? ?: return@run
            missingId = R.id.volume
            val volume = ViewBindings.findChildViewById<View>(view, R.id.volume) as AppCompatImageView? ?: return@run
            // The layout root must be a ConstraintLayout, since FragmentInteractionBinding takes
            // one.
            val root = view as ConstraintLayout
            binding = FragmentInteractionBinding(
                root, attach, chat, chatBadge, close,
                collapse, increaseViewSize, interactionGroup, interactionsView, message,
                messageSeparator, pollView, raiseHand, raiseHandBadge, send,
                sendMessageGroup, separator, title, volume
            )
            // Only reached when all nineteen views were found.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Must run before binding is cleared: once binding is null, this lookup yields null and
        // the listener would stay on the RecyclerView.
        binding?.interactionsView?.removeOnScrollListener(scrollListener)
        this.binding = null
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies a description stored by setRoundTableInfo before the view existed.
        roundTableDescription?.let { binding?.title?.text = it }

        activity?.let {
            AppUtils.isAudience(localParticipant)
            // Gets postList by reference, so later edits to the list show after a notify. adapter1
            // stays null when there is no activity.
            adapter1 = HomeNewAdapter(
                it, postList, HomeNewFragment(),
                this,
                false,
                AppUtils.isModerator(localParticipant),
                callbacks?.moderator?.username,
                false,
                RoundTableFragment.getParticipantList(),
                this,
                this
            )
        }


        binding?.volume?.setOnClickListener(ActionClickListener(this, 0))
        binding?.close?.setOnClickListener(BuzzClickListener(this, 0))
        binding?.increaseViewSize?.setOnClickListener(ClickDispatcher(this, 0))
        binding?.collapse?.setOnClickListener(com.beldetro.pro.uikit.ui_components.chats.MultiTargetClickListener(this, 24))

        // The chat button is hidden unless canAttach was set before the view was created.
        if (!canAttach) {
            binding?.chat?.let { AppUtils.hide(it) }
        }
        binding?.apply {
            raiseHand.visibility =
                if (raiseHandVisible) View.VISIBLE else View.GONE
            raiseHand.setOnClickListener(
                com.beldetro.pro.uikit.ui_components.chats.MultiActionClickListener(this@RoundTableInteractionFragment, 28)
            )
            chat.setOnClickListener(
                com.beldetro.pro.uikit.ui_components.groups.add_members.ClickActionDispatcher(this@RoundTableInteractionFragment, 29)
            )
            send.setOnClickListener(ActionClickListener(this@RoundTableInteractionFragment, 1))
        }


        // Asks for the first page with the current postList size. After the view is recreated,
        // that size is whatever the fragment still holds. The observer is added only when the
        // round table has an id.
        callbacks?.id?.let {
            roundTableViewModel.getInteractions(it, postList.size)

            roundTableViewModel.interactionsLiveData.observe(
                viewLifecycleOwner,
                liveDataObserver
            )
        }

        binding?.attach?.setOnClickListener(BuzzClickListener(this, 1))
        // Attached only after the initial request is sent. A null adapter1 leaves the feed without
        // an adapter.
        binding?.interactionsView?.adapter = adapter1


        binding?.interactionsView?.addOnScrollListener(scrollListener)

        binding?.pollView?.adapter = pollAdapter
        // Replays polls added before the view existed. insertPost skips ids the poll adapter
        // already has, so polls that were already added are not added twice.
        pendingPosts?.let { addPosts(it) }
        // In landscape the whole interaction group is hidden. insertPost also skips adding polls
        // in that orientation.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding?.interactionGroup?.let {
                AppUtils.hide(it)
            }
        }

    }

    /**
     * Shows the raise-hand button for everyone, and its badge only when the signed-in user owns or
     * moderates the round table.
     */
    fun showRaiseHand() {
        binding?.raiseHand?.let { AppUtils.showIfHidden(it) }
        // the badge is only shown to the owner and moderators
        if (callbacks?.isOwner(listener) == true || callbacks?.isModerator(listener) == true) {
            binding?.raiseHandBadge?.let { AppUtils.showIfHidden(it) }
        }
    }

    /**
     * Handles a mute change for any user. A change for the local participant also updates the
     * composer, and muting anyone removes their posts from the feed.
     */
    fun onUserMuteChanged(userId: String, isMuted: Boolean) {
        // Skips all work, including list changes, while the fragment is not added, since getString
        // and activity need a host.
        if (!isAdded) return
        // The user is matched by LiveKit identity. Only then are the toast, the send controls,
        // both mute flags and the keyboard updated.
        if (userId == localParticipant.identity) {
            this.isCurrentUserMuted = isMuted
            // UI Logic for local user
            activity?.let {
                AppUtils.showToast(
                    it,
                    getString(if (isMuted) R.string.muted_msg else R.string.unmuted_msg)
                )
            }
            binding?.let {
                // Hides the send group while muted and shows it again on unmute.
                AppUtils.setVisible(it.sendMessageGroup, !isMuted)
            }
            this.isMuted = isMuted
            if (isMuted) {
                activity?.let {
                    KeyboardUtils.hideKeyboard(it, null)
                }
            }
        }

        // If the user is muted, remove their posts from the list
        if (isMuted) {
            // Matches on userId. Unmuting does not bring these posts back, and the whole list is
            // redrawn after the removal.
            postList.removeIf { it.userId == userId }
            adapter1?.notifyDataSetChanged()
        }
    }


    fun onPostDeleted(postId: String) {
        removePostById(postId)
    }


    /**
     * Sets the post's pinned state from the signed-in user's role, not from the event. For
     * example, a plain participant viewing someone else's post gets false, while the post's own
     * author gets true.
     */
    fun updatePinnedStatus(postId: String) {
        try {
            val index = postList.indexOfFirst { it.id == postId }
            if (index != -1) {
                val post = postList[index]
                post.isPinned = callbacks?.isOwner(listener) == true
                        || callbacks?.isModerator(listener) == true
                        || postList[index].username.equals(listener?.username, ignoreCase = true)
                adapter1?.notifyItemChanged(index)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Removes the "Pinned" state from a post.
     * @param postId The ID of the post to unpin.
     */
    fun unpinPost(postId: String) {
        try {
            val index = postList.indexOfFirst { it.id == postId }
            if (index != -1) {
                postList[index].isPinned = false

                // Notify adapter to remove the pin icon from the UI
                adapter1?.notifyItemChanged(index)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Flips the promoted flag: 1 becomes 0, and null, 0 or any other value becomes 1. Only that
     * row is redrawn.
     */
    fun toggleModeratorPromoted(postId: String) {
        try {
            val index = postList.indexOfFirst { it.id == postId }
            if (index != -1) {
                val moderatorPromoted = postList[index].roundTableData.moderatorPromoted
                if (moderatorPromoted == null || moderatorPromoted != 1) {
                    postList[index].roundTableData.moderatorPromoted = 1
                } else {
                    postList[index].roundTableData.moderatorPromoted = 0
                }
                adapter1?.notifyItemChanged(index)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Adds a live post. Depending on its type ordinal it goes to the poll list or to the top of
     * the feed. For comments and requotes, the parent post's counters are updated too.
     */
    fun handleNewPost(libRtPostData: LibRtPostData) {
        try {
            // ordinal 1 goes to the poll list, 0, 2 and 3 to the post list
            when (libRtPostData.type().ordinal) {
                1 -> insertPost(libRtPostData)

                // The feed is keyed by post id: an id that is already listed is ignored, so a
                // repeated event adds nothing.
                0, 2, 3 -> if (postList.isEmpty() || postList.none { post -> post.id == libRtPostData.id }) {
                    // Converted with the round table, then inserted at index 0 and reported to the
                    // room's controller with onPostAdded.
                    val post = Post().parseData(libRtPostData, callbacks)
                    postList.add(0, post)

                    adapter1?.notifyItemInserted(0)
                    helper?.onPostAdded(post)

                    val author = libRtPostData.author
                    val parentPost = libRtPostData.parentPost
                    // The parent is looked up after the insert and matched by id. A parent that is
                    // not in the list leaves the counts alone.
                    if (libRtPostData.type() == ContentType.COMMENT) {
                        val index = postList.indexOfFirst { it.id == parentPost?.id }
                        if (index != -1) {
                            // For example, a parent with comment count 3 becomes 4, and the new
                            // post is appended to its commentsList. commentSelf is set to 1 only
                            // when the author's username matches the signed-in user's, compared
                            // without case.
                            postList[index].comment = postList[index].comment + 1
                            postList[index].commentsList.add(post)
                            if (author.username.equals(listener?.username, ignoreCase = true)) {
                                postList[index].commentSelf = 1
                            }
                            adapter1?.notifyItemChanged(index)
                        }
                    } else if (libRtPostData.type() == ContentType.REQUOTE) {
                        val index = postList.indexOfFirst { it.id == parentPost?.id }
                        if (index != -1) {
                            // The requote count goes up by one. postQuoteSelf is set to 1 only
                            // when the author is the signed-in user.
                            postList[index].postQuote = postList[index].postQuote + 1
                            if (author.username.equals(listener?.username, ignoreCase = true)) {
                                postList[index].postQuoteSelf = 1
                            }
                            adapter1?.notifyItemChanged(index)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            println(e)
            // A failure skips the scroll below.
            return
        }

        try {
            // Runs after any type, including polls and ignored duplicates, so the feed returns to
            // its newest entry.
            binding?.interactionsView?.smoothScrollToPosition(0)
        } catch (e: Exception) {
            println(e)
        }
    }

    /**
     * Keeps only the first list it receives for replay in onViewCreated. Every call still inserts
     * its items right away.
     */
    fun addPosts(list: List<LibRtPostData?>?) {
        if (pendingPosts == null) {
            pendingPosts = list
        }

        list?.forEach {
            insertPost(it)
        }
    }

    /**
     * Adds one poll to the top of the poll list, unless a poll with that id is already there.
     */
    fun insertPost(q: LibRtPostData?) {
        try {
            // A null argument throws at !!, and the empty catch turns it into a no-op.
            val existingPostIndex = pollAdapter.positionOf(q!!.id)
            if (existingPostIndex == -1) {
                val post: Post = Post().parseData(q, callbacks)
                // Puts the signed-in user's id among the voters when the server says this user
                // already voted. applyPollVote stores self votes under the same id.
                if (q.selfVoted) {
                    post.pollingData.voteDetails().voters().add(listener?.id)
                }
                // Polls are added to the adapter only in portrait. selectedPosition is reset to -1
                // because every row shifts down by one.
                if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    val adapter = pollAdapter
                    adapter.selectedPosition = -1
                    adapter.pollList.add(0, post)
                    adapter.notifyDataSetChanged()
                }

                // The poll view is shown in either orientation, even when nothing was added to its
                // list.
                binding?.pollView?.let {
                    AppUtils.showIfHidden(
                        it
                    )
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Voting needs a confirmation. The chosen option's text goes into the dialog, and
     * PollVoteAction holds the post and the option index for the confirm step.
     */
    override fun onPollOptionSelected(option: Int, position: Int, post: Post) {
        val selectedOption = post?.pollingData?.options()?.get(option)

        activity?.let {
            showConfirmDialog(
                it,
                null,
                getString(R.string.you_have_selected, selectedOption),
                getString(R.string.confirm),
                getString(R.string.cancel),
                PollVoteAction(
                    this@RoundTableInteractionFragment,
                    post,
                    option
                ), 1
            )
        }
    }

    /**
     * Applies an incoming poll vote to the matching poll.
     *
     * @param libRtVoteData
     */
    fun applyPollVote(libRtVoteData: VoteData) {
        // Applies a vote event: records the voter, then replaces the poll's results and total with
        // the event's values.
        val userName = libRtVoteData.username

        try {
            val position = pollAdapter.positionOf(libRtVoteData.postId)
            if (position != -1) {
                val post = pollAdapter.pollList[position]

                // A vote by the signed-in user is stored under their id, not their username. This
                // matches insertPost, so a self vote already recorded there is not counted twice.
                var nameToInsert: String? = userName
                if (listener?.username?.let {
                        it.equals(
                            userName, ignoreCase = true
                        )
                    } == true) {
                    nameToInsert =
                        listener?.id
                }
                // Voters are added at most once. The results list is then cleared and refilled, so
                // the counts come from the event, not from adding up locally.
                if (!post.pollingData.voteDetails().voters().contains(nameToInsert)) {
                    post.pollingData.voteDetails().voters().add(nameToInsert)
                }
                post.pollingData.voteDetails().results().clear()
                post.pollingData.voteDetails().results().addAll(libRtVoteData.results)
                post.pollingData.setTotalVotes(libRtVoteData.totalVotes)
                pollAdapter.updatePoll(post)
            }
        } catch (ignored: java.lang.Exception) {
        }
    }


    /**
     * Updates like and dislike counts from a room event. When the event names the signed-in user,
     * it also flips their own like or dislike flag.
     */
    fun applyLikeDislike(libRtLikeDislikePostData: ConnectionQuality) {
        val userName = libRtLikeDislikePostData.action

        try {
            val position =
                postList.indexOfFirst { it.id == libRtLikeDislikePostData.postId }
            if (position != -1) {
                // Counts are always taken from the event, whoever acted.
                postList[position].like =
                    libRtLikeDislikePostData.likeCount
                postList[position].dislike = libRtLikeDislikePostData.dislikeCount

                if (libRtLikeDislikePostData.username.equals(
                        listener?.username,
                        ignoreCase = true
                    )
                ) {
                    // The action is compared exactly with "LIKE" and "DISLIKE". For LIKE, likeSelf
                    // 1 becomes 0, and anything else becomes 1 and clears dislikeSelf. DISLIKE
                    // works the same way with the flags swapped. Any other action changes only the
                    // counts.
                    if (userName == "LIKE") {
                        if (postList[position].likeSelf == null || postList[position].likeSelf != 1) {
                            postList[position].likeSelf = 1
                            postList[position].dislikeSelf = 0
                        } else {
                            postList[position].likeSelf = 0
                        }
                        // The flag's new value, for example "1" after a like or "0" after it is
                        // undone, is logged as the event's value.
                        context?.let {
                            Analytics.logPostEvent(
                                "Like",
                                postList[position],
                                callbacks,
                                it,
                                postList[position].likeSelf.toString()
                            )
                        }
                    } else if (userName == "DISLIKE") {
                        if (postList[position].dislikeSelf == null || postList[position].dislikeSelf != 1) {
                            postList[position].dislikeSelf = 1
                            postList[position].likeSelf = 0
                        } else {
                            postList[position].dislikeSelf = 0
                        }
                        context?.let {
                            Analytics.logPostEvent(
                                "DisLike",
                                postList[position],
                                callbacks,
                                it,
                                postList[position].dislikeSelf.toString()
                            )
                        }
                    }
                }
                adapter1?.notifyItemChanged(position)
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Updates a post's circulate count from the event. When the event is the signed-in user's own,
     * it also flips their flag: 1 becomes 0, and null or 0 becomes 1.
     */
    fun onCirculateChanged(libRtCirculateUnCirculateData: CirculateUnCirculateData) {

        try {
            val position =
                postList.indexOfFirst { it.id == libRtCirculateUnCirculateData.postId }
            if (position != -1) {
                postList[position].circulateCount =
                    libRtCirculateUnCirculateData.circulateCount
                if (libRtCirculateUnCirculateData.username.equals(
                        listener?.username,
                        ignoreCase = true
                    )
                ) {
                    postList[position].circulateSelf =
                        if (postList[position].circulateSelf == null || postList[position].circulateSelf != 1) 1 else 0
                }
                // Records who circulated the post, or an empty string when the event does not say.
                postList[position].circUsername =
                    libRtCirculateUnCirculateData.circulatedBy?.username ?: ""

                adapter1?.notifyItemChanged(position)
                context?.let {
                    Analytics.logPostEvent(
                        "Circulate",
                        postList[position],
                        callbacks,
                        it,
                        postList[position].circulateSelf.toString()
                    )
                }
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Looks for the id in the feed first. Only when the feed does not have it is the poll list
     * searched, and the poll is removed there with a full redraw.
     */
    fun removePostById(postId: String) {
        try {
            val postPos = postList.indexOfFirst { it.id == postId }
            if (postPos != -1) {
                adapter1?.notifyItemRemoved(postPos)
                context?.let {
                    // Logged while the post is still in the list, since the event needs the post
                    // itself.
                    Analytics.logPostEvent(
                        "Delete",
                        postList[postPos],
                        callbacks,
                        it,
                        ""
                    )
                }
                postList.removeAt(postPos)
            } else {
                val p =
                    pollAdapter.pollList.firstOrNull { it.id == postId }
                p?.let {
                    pollAdapter.pollList.remove(it)
                    pollAdapter.notifyDataSetChanged()
                }
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Merges processed data into a post already in the feed. It runs in three guarded steps, and a
     * failure in either of the first two ends it without a redraw.
     */
    fun applyTownHallUpdate(libRtTownHallPostData: TownHallPostData) {
        val thumbnails = libRtTownHallPostData.thumbnails
        val position: Int
        var changed: Boolean
        try {
            position =
                postList.indexOfFirst { it.id == libRtTownHallPostData.id }
            // Updates only posts already in the list. An unknown id is ignored.
            if (position == -1) return
            postList[position].postId = libRtTownHallPostData.postId
            // The first media item gets the first thumbnail only when its own thumbnail is blank.
            // A thumbnail already set is kept. changed records whether anything was filled in.
            changed = if (postList[position].media.firstOrNull()?.thumbnailURL.isNullOrBlank() && thumbnails.isNotEmpty()) {
                postList[position].media.first().thumbnailURL = thumbnails.first()
                true
            } else {
                false
            }
        } catch (ignored: java.lang.Exception) {
            return
        }


        // When the metadata is present, urlData is always replaced, even if links is null, which
        // gives an empty list. changed is then set.
        val urlMetadata = libRtTownHallPostData.urlMetadata
        try {
            if (urlMetadata != null) {
                val playableVideosLinks = urlMetadata.playableVideos
                val urlData = ArrayList<LinkPreview>()
                // map is used only to walk the links: each one becomes a LinkPreview built from
                // its completeUrl and preview fields and is added to urlData.
                urlMetadata.links?.map {
                    val l = LinkPreview()
                    l.completeUrl = it.completeUrl
                    l.image = it.metadata?.preview?.image
                    l.url = it.metadata?.preview?.url
                    l.description = it.metadata?.preview?.description
                    l.publisher = it.metadata?.preview?.publisher
                    urlData.add(l)
                }

                postList[position].urlData = urlData
                // Only the first playable video is used, for youtubeVideoId and completeUrl.
                if (!playableVideosLinks.isNullOrEmpty()) {
                    postList[position].youtubeVideoId =
                        playableVideosLinks.firstOrNull()?.videoId
                    postList[position].completeUrl =
                        playableVideosLinks.firstOrNull()?.url
                }
                changed = true
            }
        } catch (ignored: java.lang.Exception) {
            return
        }

        try {
            // Redraws the row only when a thumbnail or link data was applied.
            if (changed) {
                adapter1?.notifyItemChanged(position)
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Uses the post from the adapter, or falls back to this list's entry at that position. A
     * position out of range gives null, and handleAction then skips the actions that need the
     * post.
     */
    override fun onItemClick(position: Int, action: Int, post: Post?) {
        var item = post
        if (item == null) {
            item = try {
                postList[position]
            } catch (e: Exception) {
                null
            }
        }
        handleAction(position, action, item)
    }

    /**
     * A user counts as allowed when the room's controller reports them as subscribed, and not when
     * there is no controller.
     */
    override fun isUserAllowed(s: String?): Boolean {
        return helper?.isSubscribed(s) == true
    }

    override fun canCirculate(): Boolean {
        return isMuted
    }

    /**
     * Checks the id against the participant set shared by RoundTableFragment.
     */
    override fun matchesUser(s: String?): Boolean {
        return RoundTableFragment.getParticipantSet().contains(s)
    }

    override fun onDone() {

    }
}
