/*
 * Shows a round table's starred messages in a list and routes per-post actions to the round table
 * view model. onCreate reads the round table and user from the arguments, onCreateView binds the
 * layout by hand, and onViewCreated starts the star message collector and attaches the adapter,
 * which is built once on first access. onItemClick resolves the post, requires a round table id,
 * and branches on the action code to copy or share a link, delete, star or wildcard a post, mute
 * or remove a user, or notify the host. Star and wildcard actions are limited to moderators and
 * managers.
 */
package com.jalrivan.app.roundtable.view.fragment

import androidx.viewbinding.ViewBindings
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.RootVariantBinding
import app.callback.DoneCallback
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.views.homenew.HomeNewAdapter
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.prinoria.viewmodel.DeletePostCollector
import com.prinoria.viewmodel.interactionStarPost
import com.prinoria.viewmodel.InteractionWildCardPostCoroutine
import com.prinoria.viewmodel.RoomViewModel
import com.prinoria.viewmodel.RoundTableViewModel
import com.prinoria.viewmodel.StarMessagesCollector
import helpers.LazyFactory
import io.livekit.android.room.participant.LocalParticipant
import kotlinx.coroutines.launch
import room.listener.MediaCallback
import domain.model.LibRoundTableData
import domain.model.LoggedInUserData
import app.util5.AppUtils

class RoundTableFragment2 : Fragment(), DoneCallback, HomeNewAdapter.CellActionListener {
    private val roundTableViewModel: RoundTableViewModel by activityViewModels()
    private val roomViewModel: RoomViewModel by activityViewModels()
    /**
     * Host activity as a MediaCallback, set in onAttach; it stays null when the host does not
     * implement it, which makes isUserAllowed return false and turns action 1010 into a no-op.
     */
    private var completeNow: MediaCallback? = null
    private var roundTable: LibRoundTableData? = null
    private var user: LoggedInUserData? = null
    private val posts by lazy { ArrayList<Post>() }

    /**
     * Built on the first read of adapter in onViewCreated, so roundTable and the room's local
     * participant must already be available; if activity is null at that moment, the lazy keeps
     * that null result.
     */
    private val adapterLazy = lazy {
        activity?.let { activity ->
            HomeNewAdapter(
                activity = activity,
                postList = posts,
                mContext = HomeNewFragment(),
                mCallback = this, // CellActionListener
                allowInteraction = true,
                allowPlayingVideo = !AppUtils.isAudience(getLocalParticipant()),
                isModerator = AppUtils.isModerator(getLocalParticipant()),
                username = roundTable?.owner?.username,
                homeListener = this,
                isPersonalizedFeeds = false,
                currentPanelists =
                    ArrayList<String?>().also { currentPanelists ->
                        roundTable?.moderator?.name?.let {
                            // Panelists are the moderator's name followed by speakers whose
                            // hasConfirmed is 1; with moderator A and speakers B (1) and C (0) the
                            // list is [A, B].
                            currentPanelists.add(it)
                        }
                        roundTable?.speakers?.forEach {
                            if (it.hasConfirmed == 1) {
                                currentPanelists.add(it.username)
                            }
                        }
                    }
            )
        }
    }

    private val stateObserver = Observer<Any?> { }

    /**
     * Delegates the username check to the host's isEnabled, answering false when the host is not a
     * MediaCallback.
     */
    override fun isUserAllowed(username: String?): Boolean {
        return completeNow?.isEnabled(username) ?: false
    }


    private var binding: RootVariantBinding? = null

    /**
     * Reads the local participant from the activity-scoped room view model on every call; the
     * adapter setup and the star and wildcard permission checks use it for role tests.
     */
    fun getLocalParticipant(): LocalParticipant {
        return roomViewModel.room.localParticipant
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        completeNow = context as? MediaCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // On API 33 and later the typed getParcelable is used; older versions use the untyped
            // call plus a safe cast, so a missing key or a value of another type leaves the field
            // null.
            roundTable =
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) it.getParcelable(
                    "round_table_data", LibRoundTableData::class.java
                ) else it.getParcelable<Parcelable>("round_table_data") as? LibRoundTableData

            user =
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) it.getParcelable(
                    "user_data", LoggedInUserData::class.java
                ) else it.getParcelable<Parcelable>("user_data") as? LoggedInUserData
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // missingId tracks which lookup is in progress, so the exception names the first required
        // view that was not found.
        val rootView = inflater.inflate(R.layout.fragment_star, container, false)
        // Find views within the root view
        var missingId = R.id.progress
        val progress = ViewBindings.findChildViewById<View>(rootView, R.id.progress) as ProgressBar?
        if (progress != null) {
            missingId = R.id.star_messages_view
            val recyclerView = ViewBindings.findChildViewById<View>(rootView, R.id.star_messages_view) as RecyclerView?
            if (recyclerView != null) {
                // The layout root must be a LinearLayout, otherwise this cast throws.
                val layout = rootView as LinearLayout
                // Initialize binding variable
                binding = RootVariantBinding(layout, progress, recyclerView, 0)
                return layout
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without round table data nothing is collected or observed; the collector runs in the
        // view model's scope, while the observer is tied to the view lifecycle and detached when
        // the view is destroyed.
        roundTable?.let {
            val model = roundTableViewModel
            model.viewModelScope.launch { StarMessagesCollector(model, it.id).run() }
            roundTableViewModel.starMessagesLiveData.observe(viewLifecycleOwner, stateObserver)
        }
        (binding?.v2 as RecyclerView?)?.adapter = adapter

    }

    /**
     * Every read goes through adapterLazy, so onViewCreated and the item removal in onItemClick
     * share one adapter instance.
     */
    private val adapter: HomeNewAdapter?
        get() = adapterLazy.value

    override fun canCirculate(): Boolean {
        return false
    }

    override fun onDone() {

    }

    /** Round table action listener **/
    override fun onPollOptionSelected(option: Int, position: Int, item: Post) {

    }

    override fun onItemClick(pos: Int, action: Int, data: Post?) {
        // An explicit data argument wins; otherwise the post is looked up by position, and an
        // out-of-range position yields null instead of throwing.
        val postData = try { data ?: posts[pos] } catch (e: Exception) { null }
        // Every action needs a round table with an id; without either, the click is ignored.
        val currentRoundTable = roundTable?: return
        val currentRoundTableId = roundTable?.id?: return
        when (action) {
            // Copies the post's share link to the clipboard; if there is no clipboard service,
            // nothing is copied.
            207 -> {
                val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val clipData: ClipData = ClipData.newPlainText(
                    "copy link", "https://www.sharepost.example/post/${postData?.id}"
                )
                clipboard?.setPrimaryClip(clipData)
            }

            206 -> {
                // Deletion is launched only after the user confirms in the dialog, and only when
                // the post has an id.
                activity?.let { activity ->
                    showConfirmDialog(
                        activity,
                        getString(R.string.delete),
                        getString(R.string.do_you_want_to_delete_this, postData?.getPostType()),
                        null,
                        null,
                        {
                            postData?.id?.let {
                                val model = roundTableViewModel
                                model.viewModelScope.launch { DeletePostCollector(model, currentRoundTableId, it).run() }
                            }
                        },
                        12
                    )
                }
            }

            235 -> {
                // shareText stays null when no logged-in user is present; otherwise share
                // parameters are added according to whether the user is anonymous.
                val shareURL = StringBuilder("https://www.sharepost.example/post/").append(postData?.id.toString() + "").toString()
                var shareText : String? = null
                user?.apply {
                    shareText = AppUtils.addShareParams(shareURL, "Star message", isAnonymousUser)
                }
                LazyFactory.share(activity, shareText)
            }

            226 -> {
                // The row is removed from the local list right after the star request is launched,
                // without waiting for it, and only when a post with the same id is found.
                if (AppUtils.isModerator(getLocalParticipant()) || currentRoundTable.isManager(user)) {
                    postData?.id?.let {
                        val model = roundTableViewModel
                        model.viewModelScope.launch { interactionStarPost(model, currentRoundTableId, it) }
                    }
                    val removeIndex = posts.indexOfFirst { it.id == postData?.id }
                    if (removeIndex != -1) {
                        adapter?.notifyItemRemoved(removeIndex)
                        posts.removeAt(removeIndex)
                    }
                } else {
                    activity?.let { activity ->
                        showConfirmDialog(
                            activity,
                            getString(R.string.access_denied),
                            getString(R.string.only_moderator_star_msg),
                            getString(R.string.ok),
                            null,
                            null,
                            16
                        )
                    }
                }

            }
            234 -> {
                // Same permission rule as starring, but the wildcard request leaves the local list
                // as it is.
                if (AppUtils.isModerator(getLocalParticipant()) || currentRoundTable.isManager(user)) {
                    postData?.id?.let {
                        val model = roundTableViewModel
                        model.viewModelScope.launch { InteractionWildCardPostCoroutine(model, currentRoundTableId, it).invokeSuspend() }
                    }
                } else {
                    activity?.let { activity ->
                        showConfirmDialog(
                            activity,
                            getString(R.string.access_denied),
                            getString(R.string.only_moderator_wildcard_msg),
                            getString(R.string.ok),
                            null,
                            null,
                            16
                        )
                    }
                }
            }


            215 -> {
                // Mute and remove both act on the post author's actualUserId and do nothing when
                // it is null.
                postData?.actualUserId?.let { roundTableViewModel.muteAccount(currentRoundTableId, it) }
            }

            1011 -> {
                postData?.actualUserId?.let { roundTableViewModel.removeWildcardUser(currentRoundTableId, it) }
            }

            1010 -> {
                // Passes the author id, possibly null, to the host.
                completeNow?.onNameChanged(postData?.actualUserId)
            }

            else -> {
                // Any other action code only shows its number in a toast.
                activity?.let { AppUtils.showToast(it, action.toString()) }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
