/*
 * Shows one round table's details: the owner's name, avatar and badge, like and dislike counts,
 * follow state, a last post, and the episode and more-like-this lists. The round table comes from
 * the base fragment's callbacks and the user from its listener; both are read on every call, not
 * copied. onCreateView looks up every required child view and builds the binding, and
 * onViewCreated then fills it, wires the click listeners and starts the view-model loads whose
 * LiveData feed the dispatcher observers held as fields. Row taps in both list adapters come back
 * through onItemAction, while refresh and updateDetails reload the counts from outside. The
 * binding is cleared in onDestroyView, so every UI write goes through a safe call and does nothing
 * while no view exists.
 */
package com.jalrivan.app.roundtable.view.fragment

import app.roundtable.ui.RtListAdapter
import app.util3.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView
import app.roundtable.AvatarBinder
import binding.FragmentDetailsBinding
import app.binding.ProfileImageBinding
import app.category.RoundTableData
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.dialog.ObserverDispatcher
import com.jalrivan.app.allhomevideos.dialog.RoundTableDetailsDialog
import com.jalrivan.app.allhomevideos.fragment.CallbackDispatcher
import com.jalrivan.app.allhomevideos.fragment.DispatchingObserver
import com.jalrivan.app.allhomevideos.fragment.LiveDataObserver
import com.jalrivan.app.allhomevideos.fragment.ResultObserver
import com.jalrivan.app.api.Post
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.views.dynamicViews.PostImageHolder
import com.jalrivan.app.views.dynamicViews.PostMultiImageCell
import com.jalrivan.app.views.dynamicViews.PostTextViewHolder
import com.jalrivan.app.views.profile.ShareBottomSheetDialog
import com.prinoria.viewmodel.RoundTableViewModel
import com.prinoria.viewmodel.UserViewModel
import media.RoundtableAction
import domain.model.LibRoundTableData
import domain.model.LoggedInUserData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.dispatch2.SwitchObserver
import app.social.ReactionType
import helpers.RoundTableEvents as EventTracker
import app.util5.AppUtils
import androidx.viewbinding.ViewBindings

@Suppress("DEPRECATION")
class RoundTableDetailsFragment : RoundTableBaseFragment() {
    /**
     * Set only by onCreateView once every required child is found, and cleared again in
     * onDestroyView.
     */
    var binding: FragmentDetailsBinding? = null
    /**
     * Read by updateFollowUi together with followersCount; it sets both the follow button's label
     * and whether the button stays enabled.
     */
    var following = false
    var followersCount = 0
    private var post: Post? = null
    private val userViewModel: UserViewModel by viewModels()
    private val roundTableViewModel: RoundTableViewModel by activityViewModels()
    /**
     * Starts as UNDEFINED and is read and written through the reactionType alias below.
     */
    var loadState = ReactionType.UNDEFINED

    /**
     * Both adapters send their row actions to the same onItemAction, so any branch added there
     * applies to both lists.
     */
    val primaryPresenter by lazy { RtListAdapter(::onItemAction) }
    val secondaryPresenter by lazy { RtListAdapter(::onItemAction) }

    /**
     * Each observer below is passed this fragment and an integer; all are attached to view-model
     * LiveData with viewLifecycleOwner, so they stop getting updates once the view is destroyed.
     */
    private val userObserver = CallbackDispatcher(this, 4)
    private val postObserver = CallbackDispatcher(this, 4)

    private val switchObserver = SwitchObserver(this, 6)
    private val playObserver = DispatchingObserver(this, 5)

    private val episodesObserver = ResultObserver(this, 9)

    private val moreLikeThisObserver = ObserverDispatcher(this, 4)

    // The panel's click holders read these under their own names.
    val user: LoggedInUserData? get() = listener
    val loggedInUser: LoggedInUserData? get() = listener
    val roundTableData: LibRoundTableData? get() = callbacks
    val viewModel: RoundTableViewModel get() = roundTableViewModel
    var reactionType: ReactionType
        get() = loadState
        set(value) { loadState = value }
    val shareLinkObserver get() = playObserver
    val followViewModel: UserViewModel get() = userViewModel
    val followObserver get() = switchObserver

    /** The episode lists' item actions, as their click holders call them. */
    fun onEpisodeItemClick(action: RoundtableAction, episode: RoundTableData, position: Int) =
        onItemAction(action, episode, position)

    /**
     * Branches on the action's ordinal, so changing the order of RoundtableAction's constants
     * changes which branch runs; any ordinal other than 0, 1 or 2 does nothing.
     */
    private fun onItemAction(action: RoundtableAction, episode: RoundTableData, position: Int) {
        println(position)
        when (action.ordinal) {
            0 -> {
                // The share link result comes back through shareLinkLiveData, handled by
                // playObserver, which is also exposed as shareLinkObserver.
                roundTableViewModel.fetchShareLink(listener, episode.id)
                roundTableViewModel.shareLinkLiveData().observe(viewLifecycleOwner, playObserver)
            }
            1 -> {
                // The owner of the episode gets the full details activity; everyone else gets the
                // details dialog over this fragment.
                if (episode.isOwner(listener)) {
                    startActivity(
                        ListRTDetailsActivity.createIntent(
                            requireContext(),
                            episode.id
                        )
                    )
                } else RoundTableDetailsDialog(episode.id).show(
                    childFragmentManager,
                    "tag"
                )
            }
            2 -> {
                // Only finished round tables have a recording to play
                if (episode.rtStatus != 0) {
                    (requireActivity() as RoundTableActivity).setCurrentRoundTable(null)
                    val id = episode.id
                    val intent = Intent(requireContext(), PlayRTRecordings::class.java)
                    // The recordings screen receives the episode id under the "R_ID" extra.
                    intent.putExtra("R_ID", id)
                    startActivity(intent)
                    Analytics.logEvent("Roundtable_PastPlay", "Roundtable")
                }
            }
        }
    }

    fun shareRoundTable() {
        // This local copy is read once for the URL; the tracking call at the end reads the
        // property again.
        @Suppress("NAME_SHADOWING") val callbacks = this.callbacks
        // Without a share URL nothing is shown and nothing is tracked.
        val url = callbacks?.shareUrl ?: return
        // The link is built only when a user is present, and the user's isAnonymous flag goes into
        // the share parameters; with no user the sheet gets a null link.
        val link = listener?.let { AppUtils.addShareParams(url, "Live RT", it.isAnonymous) }
        ShareBottomSheetDialog().apply {
            arguments = Bundle().apply {
                putString("LinkShare", link)
                putBoolean("yappBtnVisible", false)
            }
        }.show(childFragmentManager, "ModalBottomSheet")
        activity?.let { EventTracker.track("Share", this.callbacks, it) }
    }

    /** Reloads the round table the room reports changed ([details] carries its id) and shows its counts. */
    fun updateDetails(details: com.jalrivan.app.api.ActionResponse.RoundTableDetails) {
        // A response without an id is ignored.
        val roundTableId = details._id ?: return
        roundTableViewModel.getSingleRtDetails(listener, roundTableId)
        // The result arrives through detailsObserver, which only rebinds the like and dislike
        // counts.
        roundTableViewModel.roundTableLiveData.observe(viewLifecycleOwner, detailsObserver)
    }

    /** The room's refresh event: reloads the shown round table and its counts. */
    fun refresh() {
        // Uses the id of the round table already shown, so nothing happens before callbacks is
        // set.
        val roundTableId = callbacks?.id ?: return
        roundTableViewModel.getSingleRtDetails(listener, roundTableId)
        // viewLifecycleOwner throws while the fragment has no view, so the reload still runs but
        // nothing observes it until a view exists.
        if (view != null) roundTableViewModel.roundTableLiveData.observe(viewLifecycleOwner, detailsObserver)
    }

    /**
     * Any result that is not OnSuccess, or whose data is not a LibRoundTableData, becomes null,
     * and bindCounts then leaves the counts unchanged.
     */
    private val detailsObserver = androidx.lifecycle.Observer<app.room.event.Resource<Any?>> { result ->
        bindCounts((result as? app.room.event.Resource.OnSuccess<*>)?.data as? LibRoundTableData)
    }

    /**
     * The parameter shadows the callbacks property; only the passed object is read, so a reload
     * can show counts for data that has not yet replaced callbacks.
     */
    fun bindCounts(callbacks: LibRoundTableData?) {
        if (callbacks == null) return
        binding?.likeCount?.text = callbacks.likeCount.toString()
        binding?.dislikeCount?.text = callbacks.dislikeCount.toString()
    }

    fun updateFollowUi() {
        // The quantity string picks the plural form from followersCount and also formats that
        // number into the text.
        binding?.followers?.text = resources.getQuantityString(
            R.plurals.followers_count,
            followersCount, followersCount
        )
        binding?.follow?.isActivated = following
        binding?.follow?.apply {
            val followingText = getString(R.string.following)
            val followText = getString(R.string.follow)
            text = when (following) {
                true -> followingText
                else -> followText
            }
        }
        // Shown only when isManager returns false; with no round table the check is null, so the
        // button keeps its current visibility.
        if (callbacks?.isManager(listener) == false) {
            binding?.follow?.also { AppUtils.showIfHidden(it) }
        }
        // Once following, the button is disabled; nothing in this method enables it again when
        // following turns false.
        if (following) {
            binding?.follow?.isEnabled = false
        }
    }

    fun showPostMedia(post: Post) {
        // Stored before the activity check so onViewCreated can rebuild the media when the view is
        // created again.
        this.post = post

        // The host activity is passed to each view builder below; without one nothing is drawn.
        val container = activity ?: return
        AvatarBinder.bindAvatar(post.username, post.name, binding?.lastProfileImage, false)
        val container1 = this.binding?.lastMessageLayout
        this.binding?.lastMessageGroup?.also { AppUtils.showIfHidden(it) }
        // Old children are removed first, so repeated calls replace the shown post instead of
        // stacking posts.
        container1?.removeAllViews()
        container1?.also { AppUtils.showIfHidden(it) }
        when (post.mediaType) {
            "IMAGE" -> {
                // A single image uses the plain image holder and any other count uses the
                // multi-image cell, so an IMAGE post with an empty media list also goes to the
                // multi-image cell.
                if (post.media.size == 1) {
                    container1?.addView(
                        PostImageHolder().createView(
                            post,
                            false,
                            container1,
                            container,
                            "image",
                            null,
                            true
                        )
                    )
                } else {
                    container1?.addView(
                        PostMultiImageCell().createCell(
                            post,
                            container1,
                            container,
                            null
                        )
                    )
                }
            }
            "DOC", "PDF", "PPT", "TXT", "XLS", "DOCX", "PPTX", "XLSX", "docx_file" -> {
                container1?.addView(
                    PostImageHolder().createView(
                        post,
                        false,
                        container1,
                        container,
                        "doc",
                        null,
                        true
                    )
                )
            }
            else -> if (null != post.text) {
                container1?.addView(
                    PostTextViewHolder().bindPostView(
                        post,
                        "text",
                        false,
                        container1,
                        container,
                        null,
                        true
                    )
                )
            } else container1?.also { AppUtils.hide(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?,
    ): View {
        // Inflated without attaching, as fragments require; the container is only used for layout
        // parameters.
        val view = inflater.inflate(R.layout.fragment_details, group, false)
        // Children are looked up in layout order; the first missing one is reported below
        var missingId = R.id.all_episodes
        // Inside this inline block, return@bind only leaves the block and reaches the throw below,
        // while return view returns from onCreateView itself.
        run bind@{
            val allEpisodes = ViewBindings.findChildViewById<View>(view, R.id.all_episodes) as MaterialTextView? ?: return@bind
            missingId = R.id.all_more_like_this
            // Some children are only checked for presence and never stored in the binding.
            ViewBindings.findChildViewById<View>(view, R.id.all_more_like_this) as MaterialTextView? ?: return@bind
            missingId = R.id.bg_control
            val bgControl = ViewBindings.findChildViewById<View>(view, R.id.bg_control) ?: return@bind
            missingId = R.id.bg_interaction
            ViewBindings.findChildViewById<View>(view, R.id.bg_interaction) as AppCompatImageView? ?: return@bind
            missingId = R.id.description
            val description = ViewBindings.findChildViewById<View>(view, R.id.description) as MaterialTextView? ?: return@bind
            missingId = R.id.dislike_count
            val dislikeCount = ViewBindings.findChildViewById<View>(view, R.id.dislike_count) as MaterialTextView? ?: return@bind
            missingId = R.id.dislike_icon
            val dislikeIcon = ViewBindings.findChildViewById<View>(view, R.id.dislike_icon) as AppCompatImageView? ?: return@bind
            missingId = R.id.episodes_group
            val episodesGroup = ViewBindings.findChildViewById<View>(view, R.id.episodes_group) as Group? ?: return@bind
            missingId = R.id.episodes_title
            ViewBindings.findChildViewById<View>(view, R.id.episodes_title) as MaterialTextView? ?: return@bind
            missingId = R.id.episodes_view
            val episodesView = ViewBindings.findChildViewById<View>(view, R.id.episodes_view) as RecyclerView? ?: return@bind
            missingId = R.id.follow
            val follow = ViewBindings.findChildViewById<View>(view, R.id.follow) as AppCompatButton? ?: return@bind
            missingId = R.id.followers
            val followers = ViewBindings.findChildViewById<View>(view, R.id.followers) as AppCompatTextView? ?: return@bind
            missingId = R.id.increase_view_size
            val increaseViewSize = ViewBindings.findChildViewById<View>(view, R.id.increase_view_size) as AppCompatImageView? ?: return@bind
            missingId = R.id.interaction
            val interaction = ViewBindings.findChildViewById<View>(view, R.id.interaction) as AppCompatImageView? ?: return@bind
            missingId = R.id.interaction_space
            ViewBindings.findChildViewById<View>(view, R.id.interaction_space) as Space? ?: return@bind
            missingId = R.id.interaction_title
            ViewBindings.findChildViewById<View>(view, R.id.interaction_title) as MaterialTextView? ?: return@bind
            missingId = R.id.last_message_group
            val lastMessageGroup = ViewBindings.findChildViewById<View>(view, R.id.last_message_group) as Group? ?: return@bind
            missingId = R.id.last_message_layout
            val lastMessageLayout = ViewBindings.findChildViewById<View>(view, R.id.last_message_layout) as LinearLayout? ?: return@bind
            missingId = R.id.last_message_view
            val lastMessageView = ViewBindings.findChildViewById<View>(view, R.id.last_message_view) ?: return@bind
            missingId = R.id.last_profile_image
            val lastProfileImageView = ViewBindings.findChildViewById<View>(view, R.id.last_profile_image) ?: return@bind
            // The avatar is an included layout, so its root view is wrapped in its own
            // ProfileImageBinding.
            val lastProfileImage = ProfileImageBinding.bind(lastProfileImageView)
            missingId = R.id.like_count
            val likeCount = ViewBindings.findChildViewById<View>(view, R.id.like_count) as MaterialTextView? ?: return@bind
            missingId = R.id.like_icon
            val likeIcon = ViewBindings.findChildViewById<View>(view, R.id.like_icon) as AppCompatImageView? ?: return@bind
            missingId = R.id.more_like_this_group
            val moreLikeThisGroup = ViewBindings.findChildViewById<View>(view, R.id.more_like_this_group) as Group? ?: return@bind
            missingId = R.id.more_like_this_view
            val moreLikeThisView = ViewBindings.findChildViewById<View>(view, R.id.more_like_this_view) as RecyclerView? ?: return@bind
            missingId = R.id.more_like_title
            ViewBindings.findChildViewById<View>(view, R.id.more_like_title) as MaterialTextView? ?: return@bind
            missingId = R.id.name
            val name = ViewBindings.findChildViewById<View>(view, R.id.name) as AppCompatTextView? ?: return@bind
            missingId = R.id.profile_image
            val profileImageView = ViewBindings.findChildViewById<View>(view, R.id.profile_image) ?: return@bind
            val profileImage = ProfileImageBinding.bind(profileImageView)
            missingId = R.id.separator_one
            val separatorOne = ViewBindings.findChildViewById<View>(view, R.id.separator_one) ?: return@bind
            missingId = R.id.share
            val share = ViewBindings.findChildViewById<View>(view, R.id.share) as MaterialTextView? ?: return@bind
            missingId = R.id.verified_account
            val verifiedAccount = ViewBindings.findChildViewById<View>(view, R.id.verified_account) as AppCompatImageView? ?: return@bind
            missingId = R.id.volume
            val volume = ViewBindings.findChildViewById<View>(view, R.id.volume) as AppCompatImageView? ?: return@bind
            binding = FragmentDetailsBinding(
                view as NestedScrollView, allEpisodes, bgControl, description, dislikeCount,
                dislikeIcon, episodesGroup, episodesView, follow, followers,
                increaseViewSize, interaction, lastMessageGroup, lastMessageLayout, lastMessageView,
                lastProfileImage, likeCount, likeIcon, moreLikeThisGroup, moreLikeThisView,
                name, profileImage, separatorOne, share, verifiedAccount,
                volume
            )
            return view
        }
        // The message names the first child that was not found, as tracked by missingId.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Cleared before the parent call so nothing that runs later touches views that are being
        // torn down.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Everything in this block needs the round table, so without callbacks only the post
        // media, description and click wiring below run.
        callbacks?.let {
            // Matched after upper-casing, so "vip" and "VIP" both pick the same badge; a null or
            // unknown type hides the badge.
            when (it.owner.userType?.uppercase()) {
                "NORMAL" -> {
                    binding?.verifiedAccount?.setImageResource(R.drawable.ic_normal)
                }
                "CELEBRITY" -> {
                    binding?.verifiedAccount?.setImageResource(R.drawable.ic_celebrity)
                }
                "TOP" -> {
                    binding?.verifiedAccount?.setImageResource(R.drawable.ic_top)
                }
                "VIP" -> {
                    binding?.verifiedAccount?.setImageResource(R.drawable.ic_vip)
                }
                "RESPECTED" -> {
                    binding?.verifiedAccount?.setImageResource(R.drawable.ic_respected)
                }
                "COMPANY" -> {
                    binding?.verifiedAccount?.setImageResource(R.drawable.ic_company)
                }
                else -> {
                    binding?.verifiedAccount?.let { badge -> AppUtils.hide(badge) }
                }
            }
            // The profile load runs in lifecycleScope, and its result reaches userObserver through
            // profileState.
            lifecycleScope.launch { com.prinoria.viewmodel.OtherUserProfileLoader(userViewModel, listener, it.owner.username).load() }
            userViewModel.profileState.observe(viewLifecycleOwner, userObserver)

            binding?.name?.text = getString(R.string.at_username, it.owner.username)
            AvatarBinder.bindAvatar(it.owner.username, it.owner.name, binding?.profileImage, true)
            // The comparison ignores case, so "Secret" also hides the share button.
            if (it.openToAll.equals("secret", true))
                binding?.share?.also { AppUtils.hide(it) }

            // Each icon is activated only when its flag is exactly 1.
            binding?.likeIcon?.isActivated = it.selfLike == 1
            binding?.dislikeIcon?.isActivated = it.selfDislike == 1

            // Only managers see the dislike count; for everyone else its visibility stays as the
            // layout sets it.
            if (callbacks?.isManager(listener) == true) {
                binding?.dislikeCount?.also { AppUtils.showIfHidden(it) }
            }
            bindCounts(it)

            roundTableViewModel.getEpisodes(listener, it)
            roundTableViewModel.getEpisodesLiveData().observe(
                viewLifecycleOwner,
                episodesObserver
            )

            // This listener is replaced by the setOnClickListener on allEpisodes near the end of
            // this method, since a view holds just one click listener.
            binding?.allEpisodes?.setOnClickListener(EpisodesDislikeClickListener(this, 0))

            // More-like-this is fetched only when the round table has at least one topic; a null
            // or empty list skips the request and the observer.
            it.topics?.let { t -> if (t.isNotEmpty()) {
                roundTableViewModel.getMoreLikeThis(listener, it)
                roundTableViewModel.moreLikeThisLiveData.observe(
                    viewLifecycleOwner,
                    moreLikeThisObserver
                )
            } }
        }
        // Rebuilds a post set by showPostMedia before this view existed.
        post?.let { showPostMedia(it) }

        val cb = callbacks
        val desc = cb?.description
        // The description is hidden only when the round table exists and its text is present but
        // blank; a null description or a missing round table still gets the click listener.
        if (cb != null && desc != null && desc.isBlank()) {
            binding?.description?.also { AppUtils.hide(it) }
        } else binding?.description?.setOnClickListener(DescriptionInteractionClickListener(this, 0))

        binding?.allEpisodes?.setOnClickListener(EpisodesFollowClickListener(this, 0))
        // Each listener class is used for two views and built with a different integer for each;
        // the integer is all that differs between the two.
        binding?.likeIcon?.setOnClickListener(LikeShareClickListener(this, 0))
        binding?.dislikeIcon?.setOnClickListener(EpisodesDislikeClickListener(this, 1))
        binding?.volume?.setOnClickListener(VolumeMessageClickListener(this, 1))
        binding?.increaseViewSize?.setOnClickListener(ViewSizeNameClickListener(this, 1))
        binding?.interaction?.setOnClickListener(DescriptionInteractionClickListener(this, 1))
        binding?.follow?.setOnClickListener(EpisodesFollowClickListener(this, 1))
        binding?.share?.setOnClickListener(LikeShareClickListener(this, 1))
        binding?.lastMessageView?.setOnClickListener(VolumeMessageClickListener(this, 0))
        binding?.name?.setOnClickListener(ViewSizeNameClickListener(this, 0))
    }

    /** A horizontal list whose rows are heightRatio of the list's width tall (episodes 0.5, more-like-this 0.6). */
    fun getLMForInnerListing(heightRatio: Double) = getLMForInnerListing(requireContext(), heightRatio)

    /**
     * Always builds an InnerListingLayoutManager, so callers get that subclass typed as a
     * LinearLayoutManager.
     */
    fun getLMForInnerListing(context: android.content.Context, heightRatio: Double): androidx.recyclerview.widget.LinearLayoutManager =
        InnerListingLayoutManager(context, heightRatio)

    companion object
}
