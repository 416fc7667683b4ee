/*
 * Keeps the participant panel of a live room. It has three lists (panelists, wildcard speakers and
 * audience), each shown by its own RecyclerView adapter, plus a header for the room owner. Live
 * participants arrive through addParticipant and removeParticipant, and roster data arrives
 * through setModerators and setWildcardUsers. Speaker rows are matched to participants by
 * comparing username with identity, and isJoined marks who is present. The lists outlive the view:
 * onViewCreated builds adapters over those same lists and replays data gathered while no view
 * existed. onDestroyView drops the binding, the cached menu and the follow states.
 */
package com.jalrivan.app.roundtable.view.fragment

import androidx.viewbinding.ViewBindings
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.roundtable.AvatarBinder
import app.binding.ControlsBinding
import app.binding.ProfileHeaderBinding
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.dialog.ObserverDispatcher
import com.jalrivan.app.allhomevideos.fragment.ResultObserver
import com.jalrivan.app.realtime.view.adapter.ParticipantAdapter
import com.jalrivan.app.realtime.view.adapter.SpeakerAdapter
import com.jalrivan.app.realtime.view.adapter.ParticipantListAdapter
import domain.model.LibRtPanelistData
import com.prinoria.domain.model.LibRtSpeakerData
import domain.model.LibRtWildcardUserData
import domain.model.RoundTableOwner
import com.prinoria.viewmodel.RoundTableViewModel
import com.prinoria.viewmodel.UserViewModel
import io.livekit.android.room.participant.Participant
import extensions.hide
import util.isWildcard
import util.notifyItemsInserted
import util.setVisible
import util.showIfHidden
import room.listener.CallController
import domain.model.LoggedInUserData
import domain.model.LibRoundTableData

class ParticipantFragment : RoundTableBaseFragment() {

    /**
     * Live participants split by role. Each list is deduplicated with indexOf before adding, so a
     * participant appears at most once per list.
     */
    private val audienceParticipants = arrayListOf<Participant>()
    /**
     * Moderator participants that are not wildcards. The matching speaker rows live in moderators.
     */
    private val moderatorParticipants = arrayListOf<Participant>()
    /**
     * Despite its name, this holds the wildcard participants on stage. addParticipant's wildcard
     * branch fills it, and setWildcardUsers reads it to set isJoined.
     */
    private val panelistParticipants = arrayListOf<Participant>()

    /**
     * Panelist rows shown by moderatorAdapter, which holds this same list instance. Every change
     * here must be followed by a notify call on that adapter.
     */
    private val moderators = arrayListOf<LibRtSpeakerData>()
    /**
     * Wildcard rows shown by wildcardAdapter over this same list. Only users that are no longer
     * pending are added by setWildcardUsers.
     */
    private val wildcardUsers = arrayListOf<LibRtSpeakerData>()
    /**
     * Pending wildcard users keyed by userId. An entry leaves when a participant with its username
     * joins, or when removeWildcardUser gets its userId.
     */
    val wildcardWaitlist = hashMapOf<String, LibRtWildcardUserData>()

    private var audienceAdapter: ParticipantAdapter? = null
    /**
     * Set only by the audience optionsListener on a cache miss. It is cleared by pendingSheet =
     * false and by onDestroyView.
     */
    private var selectedParticipant: Participant? = null
    private var selectedOptionsHolder: ParticipantAdapter.ParticipantViewHolder? = null

    private var moderatorAdapter: SpeakerAdapter? = null
    private var wildcardAdapter: SpeakerAdapter? = null


    /**
     * Null before onCreateView and after onDestroyView. UI calls go through ?., so updates made
     * while detached only change the lists.
     */
    var binding: ControlsBinding? = null

    /** The panelist rows and the wildcard rows on stage, as the room counts the stage. */
    fun speakerList(): List<LibRtSpeakerData> = moderators
    fun wildcardList(): List<LibRtSpeakerData> = wildcardUsers

    /** The room's controller, as the panel's click holders name it. */
    val callController: CallController? get() = helper
    val roundTableData: LibRoundTableData? get() = callbacks
    val userData: LoggedInUserData? get() = listener

    /** Whether the room lets this panel show its mic and camera controls. */
    var showMic = false
    var showCamera = false

    private val roundTableViewModel: RoundTableViewModel by activityViewModels()
    val userViewModel: UserViewModel by activityViewModels()

    /**
     * Follow status keyed by identity or username. It is emptied in onDestroyView, so the first
     * options open after a new view asks the view model again.
     */
    val followStates = hashMapOf<String, Boolean>()

    /** The follow states as the follow-result observer (ObserverDispatcher kind 5) stores each (username, following) pair. */
    val typingUsers: HashMap<String, Boolean> get() = followStates

    private var menuCache: PopupMenu? = null

    /**
     * Created on first use while a view exists and kept until that view is destroyed, anchored to
     * the header's moreOptions button.
     */
    val optionsMenu: PopupMenu
        get() = menuCache ?: PopupMenu(activity, binding?.moderatorView?.moreOptions).also {
            it.inflate(R.menu.options_participant)
            // A menu built while binding is null is returned but not kept, so the next call builds
            // a new one.
            if (binding != null) menuCache = it
        }

    var isWildcardShown: Boolean = false
    /**
     * Renames the generated setter so it does not clash on the JVM with the
     * setVolumeShown(Boolean) function below.
     */
    @set:JvmName("assignVolumeShown")
    var isVolumeShown: Boolean = false

    /**
     * Both flags are read once in onViewCreated. While false, the chat or raise-hand button is
     * hidden.
     */
    var chatBadgeVisible = false
    var raiseHandVisible = false

    private val openParen = " ( "
    private val closeParen = " )"
    /**
     * -1 means no count has arrived yet. Otherwise onViewCreated replays the stored count onto the
     * new view.
     */
    private var participantCount = -1

    /**
     * Observed on userListState by both optionsListener overloads after a follow-status request.
     */
    val userObserver = ResultObserver(this, 10)

    // The follow-status result (ResultObserver kind 10) reads the held row under these names.
    fun statusMap(): HashMap<String, Boolean> = followStates

    /** A row's options wait for the follow status while its holder is held; false lets the row go. */
    var pendingSheet: Boolean
        get() = selectedOptionsHolder != null
        set(value) {
            // Only false has an effect: it releases the held row. Assigning true leaves everything
            // as it is.
            if (!value) {
                selectedOptionsHolder = null
                selectedParticipant = null
            }
        }

    /** Sets the held row's follow/unfollow items for [following]. */
    fun bindStatus(following: Boolean) {
        // Does nothing when no audience row is held.
        selectedOptionsHolder?.updateMenu(selectedParticipant, following)
    }

    /** The held row's options menu (the header's options when no row is held). */
    fun actionSheet(): PopupMenu = selectedOptionsHolder?.getMenu() ?: optionsMenu

    val participantAdapter: ParticipantAdapter? get() = audienceAdapter

    /** The audience position of the participant whose options were opened last (-1 for none). */
    val selectedIndex: Int get() = audienceParticipants.indexOf(selectedParticipant)
    /**
     * Observed on followState after each follow or unfollow request made by actionListener.
     */
    val dialogObserver = ObserverDispatcher(this, 5)

    /**
     * Passed to all three adapters and dispatched by menu item id. Nothing happens unless
     * callbacks and targetId are both non-null. The id -1 replays a click on the header's
     * moreOptions button. Ids not listed are ignored.
     */
    fun actionListener(assetId: Int, targetId: String?) {
        val roundTable = callbacks
        if (roundTable != null && targetId != null) {
            when (assetId) {
                -1 -> binding?.moderatorView?.moreOptions?.callOnClick()

                R.id.add_wildcard -> helper?.showMessage(targetId)

                R.id.follow -> {
                    userViewModel.followUnfollowUser(listener, targetId, false)
                    userViewModel.followState.observe(viewLifecycleOwner, dialogObserver)
                }

                R.id.remove_wildcard -> {
                    roundTableViewModel.removeWildcardUser(
                        roundTable.id,
                        targetId
                    )
                }

                R.id.unfollow -> {
                    userViewModel.followUnfollowUser(listener, targetId, true)
                    userViewModel.followState.observe(viewLifecycleOwner, dialogObserver)
                }
            }
        }
    }

    /**
     * Audience rows. On a cache miss the row and participant are held, so bindStatus and
     * actionSheet can reach them when the status arrives. With a null identity the row is still
     * held but nothing is requested. On a cache hit the stored status goes straight to the holder.
     */
    private fun optionsListener(item: Participant, holder: ParticipantAdapter.ParticipantViewHolder) {
        val isCached = followStates.containsKey(item.identity)
        if (!isCached) {
            selectedOptionsHolder = holder
            selectedParticipant = item
            val identity = item.identity
            if (identity != null) {
                userViewModel.checkFollowStatus(listener, identity)
                userViewModel.userListState.observe(viewLifecycleOwner, userObserver)
            }
        } else {
            holder.updateMenu(item, followStates[item.identity])
        }
    }

    /**
     * Speaker rows. Nothing is held here: a cache miss only starts the status request. A hit sets
     * the items and shows the menu at once. For example, a cached true hides follow and shows
     * unfollow. remove_wildcard is changed only for a moderator or manager, and it then follows
     * the row's isWildcard.
     */
    private fun optionsListener(data: LibRtSpeakerData, holder: ParticipantListAdapter.ParticipantViewHolder) {
        if (!followStates.containsKey(data.username)) {
            val username = data.username
            if (username != null) {
                userViewModel.checkFollowStatus(listener, username)
                userViewModel.userListState.observe(viewLifecycleOwner, userObserver)
            }
        } else {
            val isFollowing = followStates[data.username]
            if (isFollowing != null) {
                holder.optionsMenu.menu.findItem(R.id.follow).isVisible = !isFollowing
                holder.optionsMenu.menu.findItem(R.id.unfollow).isVisible = isFollowing
            }
            // Only moderators and managers may remove a wildcard speaker
            if (callbacks?.isModerator(listener) == true || callbacks?.isManager(listener) == true) {
                holder.optionsMenu.menu.findItem(R.id.remove_wildcard).isVisible = data.isWildcard
            }
            holder.optionsMenu.show()
        }
    }

    /**
     * The flag is stored even without a view, and onViewCreated passes it back in here. The return
     * skips the UI only when the online view is unreachable.
     */
    fun setVolumeShown(isShown: Boolean) {
        isVolumeShown = isShown
        (binding?.moderatorView?.online ?: return).setVisible(isShown)
    }

    /**
     * A null status leaves the header menu untouched.
     */
    fun updateFollowMenu(isFollowing: Boolean?) {
        isFollowing?.run {
            optionsMenu.menu.findItem(R.id.follow).isVisible = !this
            optionsMenu.menu.findItem(R.id.unfollow).isVisible = this
        }
    }

    private var profile: RoundTableOwner? = null
    /**
     * The owner is stored so that onViewCreated can bind it again after the view is recreated.
     * Each bind replaces the header's click listeners.
     */
    fun bindProfile(model: RoundTableOwner?) {
        profile = model
        binding?.moderatorView?.name?.text = model?.name
        binding?.moderatorView?.username?.text =
            getString(R.string.at_username, model?.username)
        AvatarBinder.bindAvatar(
            model?.username,
            model?.name,
            binding?.moderatorView?.profileView,
            true
        )
        binding?.moderatorView?.username?.setOnClickListener(
            com.beldetro.pro.uikit.ui_components.messages.thread_message_list.DispatchingClickListener(
                model,
                9,
                this@ParticipantFragment
            )
        )
        // The comparison ignores case, so "Ana" matches "ana". In that case the options button is
        // hidden; otherwise it gets a listener carrying the owner.
        val isModerator = listener?.username?.equals(model?.username, ignoreCase = true) == true
        if (isModerator) {
            binding?.moderatorView?.moreOptions?.hide()
        } else {
            binding?.moderatorView?.moreOptions?.setOnClickListener(
                com.beldetro.pro.uikit.ui_components.groups.group_details.f_2(
                    this@ParticipantFragment,
                    11,
                    model
                )
            )
        }
    }

    /**
     * The count is always stored, but the title changes only while the fragment is added and in
     * landscape, where the participant group is hidden. For example, count 12 with streaming type
     * 2 gives participants, " ( ", "12 ", watching and " )". Any other type, including null read
     * as 0, uses the listening string instead.
     */
    fun updateParticipantCount(count: Int) {
        participantCount = count
        if (isAdded) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding?.participantGroup?.hide()
                val string = buildString {
                    append(getString(R.string.participants))
                    append(openParen)
                    append(count)
                    append(" ")
                    append(if ((callbacks?.getStreamingType() ?: 0) == 2) getString(R.string.watching) else getString(R.string.listning))
                    append(closeParen)
                }
                binding?.title?.text = string
            }
        }
    }

    /**
     * Routes by role. Non-wildcard moderators go to the panelist section, wildcard moderators to
     * the wildcard section, and everyone else to the audience. A roster row that already exists is
     * only marked joined and refreshed; otherwise a new row built from the participant is appended
     * at the end.
     */
    fun addParticipant(participant: Participant, isModerator: Boolean) {
        if (isModerator) {
            if (!isWildcard(participant)) {
                binding?.panelistTitle?.showIfHidden()
                binding?.panelistView?.showIfHidden()
                if (moderatorParticipants.indexOf(participant) == -1) {
                    moderatorParticipants.add(participant)
                }
                val modIndex = moderators.indexOfFirst { it.username == participant.identity }
                if (modIndex == -1) {
                    val speaker = LibRtSpeakerData()
                    speaker.bindParticipant(participant)
                    moderators.add(speaker)
                    moderatorAdapter?.notifyItemInserted(moderators.size - 1)
                } else {
                    moderators[modIndex].isJoined = true
                    moderatorAdapter?.notifyItemChanged(modIndex)
                }
            } else {
                binding?.wildcardTitle?.showIfHidden()
                binding?.wildcardView?.showIfHidden()
                if (panelistParticipants.indexOf(participant) == -1) {
                    panelistParticipants.add(participant)
                }
                val wildcardIndex =
                    wildcardUsers.indexOfFirst { it.username == participant.identity }
                if (wildcardIndex == -1) {
                    val speaker = LibRtSpeakerData()
                    speaker.bindParticipant(participant)
                    wildcardUsers.add(speaker)
                    wildcardAdapter?.notifyItemInserted(wildcardUsers.size - 1)
                    // The waitlist is matched by username rather than key. This drops the pending
                    // entry of a wildcard user who has now joined.
                    wildcardWaitlist.values.removeAll { it.userData.username == participant.identity }
                } else {
                    wildcardUsers[wildcardIndex].isJoined = true
                    wildcardAdapter?.notifyItemChanged(wildcardIndex)
                }
            }
        } else {
            binding?.audienceTitle?.showIfHidden()
            binding?.audienceView?.showIfHidden()
            if (audienceParticipants.indexOf(participant) == -1) {
                audienceParticipants.add(participant)
                // The audience adapter is notified only when the participant was actually added,
                // so a repeated join changes nothing.
                audienceAdapter?.notifyItemInserted(audienceParticipants.size - 1)
            }
        }
    }

    /**
     * Replaces the wildcard roster wholesale. The old rows are announced as removed before
     * clearing, and the new ones as inserted after building. Pending users go to the waitlist,
     * which is never cleared here; an entry with the same userId is overwritten. The section is
     * shown even when data is empty.
     */
    fun setWildcardUsers(data: List<LibRtWildcardUserData>) {
        binding?.wildcardTitle?.showIfHidden()
        binding?.wildcardView?.showIfHidden()
        wildcardAdapter?.notifyItemRangeRemoved(0, wildcardUsers.size)
        wildcardUsers.clear()
        data.forEach {
            val speaker = LibRtSpeakerData()
            speaker.userId = it.userId
            val wildcardInfo = it.userData
            speaker.username = wildcardInfo.username
            speaker.name = wildcardInfo.name
            speaker.isWildcard = true
            if (!it.isPending) {
                // A row starts joined only if its user is already among the wildcard participants
                // on stage.
                val hasJoined = panelistParticipants.find { participant ->
                    participant.identity == wildcardInfo.username
                }
                if (hasJoined != null) {
                    speaker.isJoined = true
                }
                wildcardUsers.add(speaker)
                // Usernames are added to the shared store only once. removeWildcardUser takes them
                // out again.
                if (!SharedParticipantStore.participantList.contains(wildcardInfo.username)) {
                    SharedParticipantStore.participantList.add(wildcardInfo.username)
                }
            } else {
                // Pending wildcard users wait until they join the room
                wildcardWaitlist[it.userId] = it
            }
        }
        wildcardAdapter?.notifyItemsInserted(0, wildcardUsers.size)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are looked up one by one. A missing id fails at once with its resource name
        // instead of failing later through a null binding.
        val root = inflater.inflate(R.layout.fragment_participant, container, false)

        // Looks up a child of the inflated layout and fails when the layout lacks it
        fun findRequired(id: Int): View = ViewBindings.findChildViewById<View>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val audienceTitle = findRequired(R.id.audience_title) as MaterialTextView
        val audienceView = findRequired(R.id.audience_view) as RecyclerView
        val chat = findRequired(R.id.chat) as AppCompatImageView
        val chatBadge = findRequired(R.id.chat_badge) as AppCompatImageView
        val close = findRequired(R.id.close) as AppCompatImageView
        val collapse = findRequired(R.id.collapse) as AppCompatImageView
        val increaseViewSize = findRequired(R.id.increase_view_size) as AppCompatImageView
        // Checked for presence only; this title is not kept in the binding.
        findRequired(R.id.moderator_title) as MaterialTextView
        val moderatorView = ProfileHeaderBinding.bind(findRequired(R.id.moderator_view))
        val panelistTitle = findRequired(R.id.panelist_title) as MaterialTextView
        val panelistView = findRequired(R.id.panelist_view) as RecyclerView
        val participantContainer = findRequired(R.id.participant_container) as NestedScrollView
        val participantGroup = findRequired(R.id.participant_group) as Group
        val raiseHand = findRequired(R.id.raise_hand) as AppCompatImageView
        val raiseHandBadge = findRequired(R.id.raise_hand_badge) as AppCompatImageView
        val title = findRequired(R.id.title) as MaterialTextView
        val volume = findRequired(R.id.volume) as AppCompatImageView
        val wildcardTitle = findRequired(R.id.wildcard_title) as MaterialTextView
        val wildcardView = findRequired(R.id.wildcard_view) as RecyclerView

        binding = ControlsBinding(
            root as ConstraintLayout,
            audienceTitle,
            audienceView,
            chat,
            chatBadge,
            close,
            collapse,
            increaseViewSize,
            moderatorView,
            panelistTitle,
            panelistView,
            participantContainer,
            participantGroup,
            raiseHand,
            raiseHandBadge,
            title,
            volume,
            wildcardTitle,
            wildcardView
        )
        return root
    }

    override fun onDestroyView() {
        // Clearing the follow cache together with the held row means no pending status result can
        // reach a holder from the old view.
        followStates.clear()
        menuCache = null
        binding = null
        selectedParticipant = null
        selectedOptionsHolder = null
        super.onDestroyView()
    }

    /**
     * Runs after the binding exists. It restores the stored count, wires the controls and creates
     * adapters over the lists that were kept. It then announces any rows gathered while no view
     * existed, and reapplies the profile, badge and volume state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (participantCount != -1) {
            updateParticipantCount(participantCount)
        }
        binding?.close?.setOnClickListener(ControlsClickListener(this, 0))
        binding?.volume?.setOnClickListener(ClickDispatcher(this, 1))
        binding?.increaseViewSize?.setOnClickListener(ViewSizeToggleListener(this))
        binding?.collapse?.tag = -1
        binding?.collapse?.setOnClickListener(com.beldetro.pro.uikit.ui_components.chats.MultiActionClickListener(this, 29))
        binding?.chat?.setOnClickListener(ClickRouter(this, 0))
        binding?.raiseHand?.setOnClickListener(ClickActionDispatcher(this, 0))

        // Each ::optionsListener resolves to the overload whose holder type matches what the
        // adapter expects.
        moderatorAdapter = SpeakerAdapter(
            listener,
            callbacks,
            moderators,
            ::optionsListener,
            ::actionListener
        )
        binding?.panelistView?.adapter = moderatorAdapter

        wildcardAdapter = SpeakerAdapter(
            listener,
            callbacks,
            wildcardUsers,
            ::optionsListener,
            ::actionListener
        )
        binding?.wildcardView?.adapter = wildcardAdapter

        audienceAdapter = ParticipantAdapter(
            listener,
            callbacks,
            audienceParticipants,
            ::optionsListener,
            ::actionListener
        )
        binding?.audienceView?.adapter = audienceAdapter

        // The owner is bound again only if bindProfile ran before.
        profile?.run(::bindProfile)

        // Rows already in the lists are announced as inserted from position 0, because the new
        // adapter starts without any notifications.
        if (moderatorParticipants.isNotEmpty() || moderators.isNotEmpty()) {
            binding?.panelistTitle?.showIfHidden()
            binding?.panelistView?.showIfHidden()
            moderatorAdapter?.notifyItemsInserted(0, moderators.size)
        }

        if (audienceParticipants.isNotEmpty()) {
            binding?.audienceTitle?.showIfHidden()
            binding?.audienceView?.showIfHidden()
            audienceAdapter?.notifyItemsInserted(0, audienceParticipants.size)
        }

        if (panelistParticipants.isNotEmpty() || wildcardUsers.isNotEmpty()) {
            binding?.wildcardTitle?.showIfHidden()
            binding?.wildcardView?.showIfHidden()
            wildcardAdapter?.notifyItemsInserted(0, wildcardUsers.size)
        }

        if (!chatBadgeVisible) {
            binding?.chat?.hide()
        }

        // Replaces the ClickRouter listener set on chat earlier in this method, because a view
        // keeps only its last click listener.
        binding?.chat?.setOnClickListener(ControlsClickListener(this, 1))

        if (!raiseHandVisible) {
            binding?.raiseHand?.hide()
        }

        setVolumeShown(isVolumeShown)
    }

    /**
     * Only shows things and never hides them. The badge appears only for a manager or moderator.
     */
    fun updateHandVisibility() {
        binding?.raiseHand?.showIfHidden()
        if (callbacks?.isManager(listener) == true || callbacks?.isModerator(listener) == true) {
            binding?.raiseHandBadge?.showIfHidden()
        }
    }

    /**
     * Rebuilds the panelist roster from scratch. A panelist is skipped only when hasConfirmed is
     * exactly 2, so null or any other value is kept. Rows start joined when a matching moderator
     * participant is already present. A null or fully filtered list empties the section and hides
     * it.
     */
    fun setModerators(panelists: List<LibRtPanelistData>?) {
        moderators.clear()
        panelists?.forEach {
            if (it.hasConfirmed == null || it.hasConfirmed != 2) {
                val speaker = LibRtSpeakerData()
                speaker.userId = it.panelistID
                speaker.username = it.username
                speaker.name = it.name
                speaker.isWildcard = false
                val hasJoined =
                    moderatorParticipants.find { participant -> participant.identity == it.username }
                if (hasJoined != null) {
                    speaker.isJoined = true
                }
                moderators.add(speaker)
                if (!SharedParticipantStore.participantList.contains(it.username)) {
                    SharedParticipantStore.participantList.add(it.username)
                }
            }
        }
        // A full refresh, because the whole list was rebuilt.
        moderatorAdapter?.notifyDataSetChanged()
        if (moderators.isEmpty()) {
            binding?.panelistTitle?.hide()
            binding?.panelistView?.hide()
        } else {
            binding?.panelistTitle?.showIfHidden()
            binding?.panelistView?.showIfHidden()
        }
    }

    /**
     * The caller gives no role, so all three lists are searched. Speaker rows stay in their roster
     * and are only marked as not joined. Audience entries are removed outright. A section is
     * hidden once both its live list and its roster are empty.
     */
    fun removeParticipant(participant: Participant) {
        val wildcardIndex = panelistParticipants.indexOf(participant)
        if (wildcardIndex != -1) {
            panelistParticipants.removeAt(wildcardIndex)
            val wildcardIndex0 = wildcardUsers.indexOfFirst { it.username == participant.identity }
            if (wildcardIndex0 != -1) {
                wildcardUsers[wildcardIndex0].isJoined = false
                wildcardAdapter?.notifyItemChanged(wildcardIndex0)
            }
        }

        if (panelistParticipants.isEmpty() && wildcardUsers.isEmpty()) {
            binding?.wildcardTitle?.hide()
            binding?.wildcardView?.hide()
        }

        val audienceIndex = audienceParticipants.indexOf(participant)
        if (audienceIndex != -1) {
            // The adapter is notified before the entry is removed from the list it reads.
            audienceAdapter?.notifyItemRemoved(audienceIndex)
            audienceParticipants.removeAt(audienceIndex)
        }

        if (audienceParticipants.isEmpty()) {
            binding?.audienceTitle?.hide()
            binding?.audienceView?.hide()
        }

        val moderatorIndex = moderatorParticipants.indexOf(participant)
        if (moderatorIndex != -1) {
            moderatorParticipants.removeAt(moderatorIndex)
            val moderatorIndex0 = moderators.indexOfFirst { it.username == participant.identity }
            if (moderatorIndex0 != -1) {
                moderators[moderatorIndex0].isJoined = false
                moderatorAdapter?.notifyItemChanged(moderatorIndex0)
            }
        }

        if (moderatorParticipants.isEmpty() && moderators.isEmpty()) {
            binding?.panelistTitle?.hide()
            binding?.panelistView?.hide()
        }
    }

    /**
     * The menu's disclaimer item. In the landscape room this panel's host shows the disclaimer;
     * the portrait room shows its own.
     */
    fun showDisclaimer(isFromMenu: Boolean) {
        (parentFragment as? BroadcastFragment)?.showDisclaimer(isFromMenu)
    }

    /**
     * Removes the roster row by userId, along with its username in the shared store and any
     * pending waitlist entry. If the userId is unknown, only the emptiness check runs, and it
     * hides the wildcard section when no rows remain.
     */
    fun removeWildcardUser(userId: String) {
        val wildcardIndex = wildcardUsers.indexOfFirst { it.userId == userId }
        if (wildcardIndex != -1) {
            wildcardAdapter?.notifyItemRemoved(wildcardIndex)
            val username = wildcardUsers[wildcardIndex].username
            SharedParticipantStore.participantList.remove(username)
            wildcardUsers.removeAt(wildcardIndex)
        }

        if (wildcardWaitlist.containsKey(userId)) {
            wildcardWaitlist.remove(userId)
        }

        if (wildcardUsers.isEmpty()) {
            binding?.wildcardTitle?.hide()
            binding?.wildcardView?.hide()
        }
    }
}
