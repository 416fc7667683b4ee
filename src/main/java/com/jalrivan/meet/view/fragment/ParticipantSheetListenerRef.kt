/*
 * Turns a menu choice from the participant sheet into a meeting action on the selected
 * participants. The first argument is a menu item id and the second is the chosen participants.
 * Admit and deny pass those participants' identities to the meeting view model, while mute all
 * needs no list. Each action reads the room id from the fragment's meeting data, runs the view
 * model call in a coroutine on the view model's scope, and logs a named button event through the
 * logger view model.
 */
package com.jalrivan.meet.view.fragment

import androidx.lifecycle.viewModelScope
import com.jalrivan.app.R
import com.jalrivan.meetup.viewmodel.acceptParticipant
import com.jalrivan.meetup.viewmodel.muteAllParticipants
import com.jalrivan.meetup.viewmodel.runRejectParticipant
import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.launch

/**
 * Bound reference to [RoomFragment]'s participant sheet listener: handles admitting,
 * denying and muting participants chosen in the participant sheet.
 */
class ParticipantSheetListenerRef(private val receiver: RoomFragment) : (Int, List<Participant>) -> Unit {

    override fun invoke(p0: Int, p1: List<Participant>) {
        val fragment = this.receiver as RoomFragment
        when (p0) {
            // Admit only calls the view model and logs when a room id exists; without meeting data
            // nothing happens at all.
            R.id.admit_participant -> {
                val meetingId = fragment.meetingData?.roomId
                if (meetingId != null) {
                    val viewModel = fragment.meetingViewModel
                    val userData = fragment.userData
                    val identities = p1.map { it.identity.toString() }
                    // The call runs asynchronously, so the log below is written at once and does
                    // not wait for the admit to finish.
                    viewModel.viewModelScope.launch {
                        viewModel.acceptParticipant(userData, meetingId, identities)
                    }
                    fragment.loggerViewModel.logActions(
                        fragment.userData,
                        fragment.meetingData,
                        "BUTTON_ADMIT_CLICKED_FROM_WAITING_LOUNGE",
                        null
                    )
                }
            }
            R.id.deny_participant -> {
                val meetingId = fragment.meetingData?.roomId
                if (meetingId != null) {
                    val viewModel = fragment.meetingViewModel
                    val userData = fragment.userData
                    val identities = p1.map { it.identity.toString() }
                    viewModel.viewModelScope.launch {
                        viewModel.runRejectParticipant(userData, meetingId, identities)
                    }
                }
                // Unlike admit, this log is written even when there is no room id and no reject
                // call was made.
                fragment.loggerViewModel.logActions(
                    fragment.userData,
                    fragment.meetingData,
                    "BUTTON_DENY_CLICKED_FROM_WAITING_LOUNGE",
                    null
                )
            }
            R.id.mute_all -> {
                val meetingId = fragment.meetingData?.roomId
                if (meetingId != null) {
                    val viewModel = fragment.meetingViewModel
                    val userData = fragment.userData
                    viewModel.viewModelScope.launch {
                        viewModel.muteAllParticipants(userData, meetingId)
                    }
                }
                // This observer is registered on every mute-all click, even without a room id, and
                // it is tied to the view lifecycle so it stops when the fragment's view is
                // destroyed.
                fragment.meetingViewModel.messageStatus.observe(
                    fragment.viewLifecycleOwner,
                    fragment.muteAllObserver
                )
                fragment.loggerViewModel.logActions(
                    fragment.userData,
                    fragment.meetingData,
                    "BUTTON_MUTE_ALL_CLICKED_FROM_VIEW_ALL_PARTICIPANTS",
                    null
                )
            }
            else -> Unit
        }
    }
}
