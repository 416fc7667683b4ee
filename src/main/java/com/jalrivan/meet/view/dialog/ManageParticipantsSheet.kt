/*
 * Runs a bottom sheet with two participant lists: people in the waiting room and people on the
 * call, with the call list filtered by a search box. Room events come in through onCallEvent and
 * onWaitingEvent, which change the backing lists, tell the matching adapter and then refresh the
 * count labels. Admit, deny and mute-all choices are not acted on here but passed to
 * onParticipantAction as an id plus a participant list. The binding exists only from onCreateView
 * until onDismiss, so every view access uses safe calls and does nothing while the view is absent.
 */
package com.jalrivan.meet.view.dialog


import androidx.viewbinding.ViewBindings
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.meet.view.adapter.OnCallParticipantAdapter
import com.jalrivan.meet.view.adapter.WaitingParticipantsAdapter
import extensions.gone
import extensions.visible
import io.livekit.android.room.participant.Participant
import app.model5.LocalMeetingData
import app.model5.LoggedInUserData
import app.state.RoomEvent
import viewbinding.SheetParticipantsBinding

/**
 * Available options in waiting room
 * 1. admit waiting participant
 * 2. deny waiting participant
 * */
class ManageParticipantsSheet(
    val localUser: LocalMeetingData?,
    val host: LoggedInUserData?,
    val onParticipantAction: (Int, List<Participant>) -> Unit,
    val onDismissed: () -> Unit
) : BottomSheetDialogFragment() {

    /**
     * Set by onCreateView and cleared in onDismiss; null whenever the sheet has no view.
     */
    var binding: SheetParticipantsBinding? = null
    val allParticipants by lazy { arrayListOf<Participant>() }
    /**
     * Kept as a Lazy rather than a delegate so the same list instance can be handed to the search
     * adapter and read through value.
     */
    private val searchResults = lazy { arrayListOf<Participant>() }
    private val searchAdapter = lazy { OnCallParticipantAdapter(searchResults.value) }
    /**
     * Last trimmed text from the search box, used so that participants added during a search are
     * filtered the same way.
     */
    private var searchQuery: String = ""

    val waitingParticipants by lazy { arrayListOf<Participant>() }

    /** The participants the search list shows. */
    fun getSearchResults(): ArrayList<Participant> = searchResults.value
    /**
     * The adapter calls waitingRoomListener with the chosen action id, the row position and its
     * participant.
     */
    private val waitingAdapter = lazy { WaitingParticipantsAdapter(waitingParticipants, ::waitingRoomListener) }

    /**
     * Handles action on a single waiting participant
     * */
    fun waitingRoomListener(action: Int, index: Int, item: Participant) {
        // The row is removed by position, so index must still match waitingParticipants at this
        // point; the event is forwarded with a one-item list and the counts are refreshed
        // afterwards.
        waitingAdapter.value.notifyItemRemoved(index)
        waitingParticipants.removeAt(index)
        when (action) {
            R.id.admit_participant ->
                onParticipantAction(action, listOf(item))

            R.id.deny_participant ->
                onParticipantAction(action, listOf(item))

        }
        updateCounts()
    }

    /**
     * Handles action to whole waiting room
     * */
    fun onAdmitAll() {
        // The callback receives the live waitingParticipants list, which is cleared a few lines
        // below, so a callback that keeps the reference will later see it empty.
        onParticipantAction(R.id.admit_participant, waitingParticipants)
        binding?.waitingRoomGroup?.gone()
        // With three waiting, the range (0, 3) is removed; with none, the range has zero items.
        // The counts are not refreshed here, so the group is hidden directly.
        if (waitingParticipants.size == 1) {
            waitingAdapter.value.notifyItemRemoved(0)
        } else {
            waitingAdapter.value.notifyItemRangeRemoved(0, waitingParticipants.size)
        }
        waitingParticipants.clear()
    }

    /**
     * Updates participants count and labels
     * */
    private fun updateCounts() {
        when {
            waitingParticipants.isEmpty() -> {
                binding?.waitingRoomGroup?.gone()
            }

            else -> {
                binding?.waitingRoomGroup?.visible()
            }
        }
        binding?.admitAll?.let {
            // The label is singular only when exactly one person is waiting.
            it.text = getString(if (waitingParticipants.size == 1) R.string.admit else R.string.admit_all)
        }
        binding?.manageParticipantCount?.let {
            // The counts are padded to two digits: 3 shows as "03" and 12 as "12".
            it.text = String.format("%02d", waitingParticipants.size)
        }
        binding?.onTheCallCount?.let {
            it.text = String.format("%02d", allParticipants.size)
        }
    }

    /**
     * Processes incoming call events
     * */
    fun onCallEvent(it: RoomEvent) {
        when (it) {
            is RoomEvent.OnParticipantAdded -> {
                val p = it.participant
                // Duplicates are detected with contains, that is, by equals, so a repeated add
                // event is ignored.
                if (!allParticipants.contains(p)) {
                    allParticipants.add(p)
                    // A new participant joins the visible results when no search is active or f()
                    // contains the query. This match ignores case.
                    if (searchQuery.isEmpty() || p.name?.lowercase()?.contains(searchQuery.lowercase()) == true) {
                        // New matches are appended at the end, so the adapter is told of an insert
                        // at the last position.
                        searchResults.value.add(p)
                        searchAdapter.value.notifyItemInserted(searchResults.value.size - 1)
                    }
                }
            }

            is RoomEvent.OnParticipantRemoved -> {
                val p = it.participant
                val index = allParticipants.indexOf(p)
                // The search position is looked up separately because the filtered list has its
                // own order and length.
                val searchedIndex = searchResults.value.indexOf(p)
                // The local participant is never removed from either list, even when a remove
                // event names them.
                if (index != -1 && p !is io.livekit.android.room.participant.LocalParticipant) {
                    allParticipants.removeAt(index)
                }
                if (searchedIndex != -1 && p !is io.livekit.android.room.participant.LocalParticipant) {
                    searchResults.value.removeAt(searchedIndex)
                    searchAdapter.value.notifyItemRemoved(searchedIndex)
                }
            }

            else -> {}
        }
        updateCounts()
    }

    /**
     * Processes incoming waiting room events
     * */
    fun onWaitingEvent(it: RoomEvent) {
        when (it) {
            is RoomEvent.OnParticipantAdded -> {
                // Newest arrivals go to the top; the same participant is not checked for and could
                // appear twice.
                waitingParticipants.add(0, it.participant)
                waitingAdapter.value.notifyItemInserted(0)
            }

            is RoomEvent.OnParticipantRemoved -> {
                // An unknown participant gives -1 and is skipped, but the counts are still
                // refreshed.
                val index = waitingParticipants.indexOf(it.participant)
                if (index != -1) {
                    waitingParticipants.removeAt(index)
                    waitingAdapter.value.notifyItemRemoved(index)
                }
            }

            else -> {}
        }
        updateCounts()
    }

    /** Brings the sheet down from its full-screen (expanded) state to its collapsed height. */
    fun exitFullScreen() {
        (dialog as? com.google.android.material.bottomsheet.BottomSheetDialog)?.behavior?.state =
            com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The dismissal callback runs first, while the sheet is still set up.
        onDismissed()
        binding = null
        super.onDismiss(dialog)
        binding?.searchParticipants?.setText("")
        // The search list is refilled with everyone so the next display starts unfiltered.
        searchResults.value.clear()
        searchResults.value.addAll(allParticipants)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with the container for layout params but not attached; the fragment attaches
        // the returned root.
        val view = LayoutInflater.from(context).inflate(R.layout.sheet_participants, container, false)
        // Id of the child view looked up last, reported if it is missing
        var missingId = R.id.admit_all
        val admitAll = ViewBindings.findChildViewById<View>(view, R.id.admit_all) as MaterialButton?
        if (admitAll != null) {
            // Each step records its id before looking it up, so the exception below names the
            // first view that is missing.
            missingId = R.id.handler
            // The handler view is kept as a plain View with no cast.
            val handler = ViewBindings.findChildViewById<View>(view, R.id.handler)
            if (handler != null) {
                missingId = R.id.manage_participant_count
                val manageParticipantCount = ViewBindings.findChildViewById<View>(view, R.id.manage_participant_count) as MaterialTextView?
                if (manageParticipantCount != null) {
                    missingId = R.id.manage_participants
                    val manageParticipants = ViewBindings.findChildViewById<View>(view, R.id.manage_participants) as RecyclerView?
                    if (manageParticipants != null) {
                        missingId = R.id.manage_participants_title
                        val manageParticipantsTitle = ViewBindings.findChildViewById<View>(view, R.id.manage_participants_title) as MaterialTextView?
                        if (manageParticipantsTitle != null) {
                            missingId = R.id.mute_all
                            val muteAll = ViewBindings.findChildViewById<View>(view, R.id.mute_all) as MaterialTextView?
                            if (muteAll != null) {
                                missingId = R.id.on_the_call_count
                                val onTheCallCount = ViewBindings.findChildViewById<View>(view, R.id.on_the_call_count) as MaterialTextView?
                                if (onTheCallCount != null) {
                                    missingId = R.id.on_the_call_participants
                                    val onTheCallParticipants =
                                        ViewBindings.findChildViewById<View>(view, R.id.on_the_call_participants) as RecyclerView?
                                    if (onTheCallParticipants != null) {
                                        missingId = R.id.on_the_call_title
                                        val onTheCallTitle =
                                            ViewBindings.findChildViewById<View>(view, R.id.on_the_call_title) as MaterialTextView?
                                        if (onTheCallTitle != null) {
                                            missingId = R.id.search_participants
                                            val searchParticipants =
                                                ViewBindings.findChildViewById<View>(view, R.id.search_participants) as AppCompatEditText?
                                            if (searchParticipants != null) {
                                                missingId = R.id.waiting_room_group
                                                val waitingRoomGroup = ViewBindings.findChildViewById<View>(view, R.id.waiting_room_group) as Group?
                                                if (waitingRoomGroup != null) {
                                                    // Casting the root to LinearLayout fails if the
                                                    // layout's top element is of another type.
                                                    val root = view as LinearLayout
                                                    binding = SheetParticipantsBinding(
                                                        root, admitAll, handler, manageParticipantCount,
                                                        manageParticipants, manageParticipantsTitle, muteAll,
                                                        onTheCallCount, onTheCallParticipants, onTheCallTitle,
                                                        searchParticipants, waitingRoomGroup
                                                    )
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Clears search box on each display
     * */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both adapters are created lazily here on first display and keep the same list instances
        // for the sheet's lifetime.
        binding?.manageParticipants?.adapter = waitingAdapter.value
        binding?.onTheCallParticipants?.adapter = searchAdapter.value
        // Mute-all stays visible only when the host's username matches the meeting's host
        // username, ignoring case: "Ann" against "ann" keeps it, and if both are null it is kept
        // as well.
        if (host?.username?.lowercase() != localUser?.hostUsername?.lowercase()) {
            binding?.muteAll?.gone()
        }
        binding?.admitAll?.setOnClickListener { onAdmitAll() }
        binding?.searchParticipants?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
                    //Ignored
                }

                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    //Ignored
                }

                override fun afterTextChanged(editable: Editable?) {
                    // Surrounding spaces are trimmed before matching, so " al " searches for "al".
                    val query = editable
                        ?.trim()
                        .toString()
                    // Saved so that later onCallEvent additions are filtered with the same query.
                    searchQuery = query
                    searchResults.value.clear()
                    when (query.isEmpty()) {
                        true -> {
                            searchResults.value.addAll(allParticipants)
                        }

                        else -> {
                            // Matching is a case-insensitive substring test, so "al" finds "Alice"
                            // and "Hal"; a participant with no name never matches a non-empty
                            // query.
                            allParticipants.forEach {
                                it.name?.let { name ->
                                    if (name.lowercase().contains(query.lowercase())) {
                                        searchResults.value.add(it)
                                    }
                                }
                            }
                        }
                    }
                    // The whole filtered list is rebuilt, so the adapter is told to redraw
                    // everything instead of single rows.
                    searchAdapter.value.notifyDataSetChanged()
                }
            }
        )
        // The clicked view's own id is passed as the action, together with every participant on
        // the call.
        binding?.muteAll?.setOnClickListener { onParticipantAction(it.id, allParticipants) }
        // The counts are refreshed here because events may have arrived before the view existed.
        updateCounts()
        binding?.searchParticipants?.setText("")
        // Whatever the text watcher did, the search list ends up holding every participant.
        searchResults.value.clear()
        searchResults.value.addAll(allParticipants)
    }
}
