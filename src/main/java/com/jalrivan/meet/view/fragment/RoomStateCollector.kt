/*
 * Turns each room event collected from a flow into changes on a RoomFragment, which holds all the
 * state it touches: meetingData flags, the control buttons, the local video renderer, and the
 * primary and secondary participant lists with their adapters. Media events store the new flag,
 * re-install the button's click listener and redraw its icon, while speaker events may swap
 * participants between the two lists. Room deletion or disconnection ends the meeting through the
 * fragment's callbacks. Nearly every branch ends by logging the event through loggerViewModel.
 * Views and adapters are changed directly, which Android allows only on the main thread.
 */
package com.jalrivan.meet.view.fragment

import com.beldetro.pro.uikit.ui_components.groups.group_details.f_2
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.MultiActionClickListener
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.flow.FlowCollector
import app.meeting.LayoutMode
import app.meeting.LayoutModeManager
import app.state.RoomEvent2
import extensions.setInitialState
import app.util5.AppUtils

// Applies room events to the fragment's UI and meeting state.
class RoomStateCollector<T>(val fragment: RoomFragment) : FlowCollector<RoomEvent2> {
    /**
     * Each event is handled in full before the flow delivers the next, so these branches never
     * overlap for one collector.
     */
    override suspend fun emit(event: RoomEvent2) {
        when (event) {
            is RoomEvent2.MeetStateData -> {
                // If meetingData is null the flag is not stored, but the button and view are still
                // updated below.
                fragment.meetingData?.isVideoEnabled = event.videoEnabled
                // The listener is replaced on every event so that the click handler holds the
                // latest event rather than an earlier one.
                fragment.roomBinding.optionVideo.setOnClickListener(
                    f_2(
                        fragment,
                        20,
                        event
                    )
                )
                // Both icons are passed together with the flag so the button shows the current
                // video state.
                setInitialState(
                    fragment.roomBinding.optionVideo,
                    event.videoEnabled,
                    R.drawable.ic_meet_video,
                    R.drawable.ic_meet_video_off
                )
                // Skips the local view refresh only when the last primary participant is a LocalParticipant.
                if ((fragment.primaryParticipants.isNotEmpty()
                            && fragment.primaryParticipants.last() !is LocalParticipant) || fragment.primaryParticipants.isEmpty()
                ) {
                    // For example, with primaryParticipants [remote, local] this call is skipped,
                    // while with an empty list or [local, remote] it runs.
                    fragment.setLocalParticipantView(event.videoEnabled)
                }
                fragment.loggerViewModel.logActions(
                    fragment.userData,
                    fragment.meetingData,
                    "OBSERVED_FROM_EVENTS",
                    event.toString()
                )
            }

            is RoomEvent2.MicStateChanged -> {
                fragment.meetingData?.isAudioEnabled = event.micEnabled
                fragment.roomBinding.optionMic.setOnClickListener(
                    MultiActionClickListener(
                        fragment,
                        24,
                        event
                    )
                )
                setInitialState(
                    fragment.roomBinding.optionMic,
                    event.micEnabled,
                    R.drawable.ic_meet_mic,
                    R.drawable.ic_meet_mic_off
                )
                // Outside picture-in-picture mode the callback is not told about the mic change.
                if (fragment.isInPipMode) {
                    fragment.callbacks?.onPipModeChanged(event.micEnabled)
                }
                fragment.loggerViewModel.logActions(
                    fragment.userData,
                    fragment.meetingData,
                    "OBSERVED_FROM_EVENTS",
                    event.toString()
                )
            }

            is RoomEvent2.LocalTrackChanged -> {
                // A null track returns at once, so nothing is logged for it.
                val videoTrack: VideoTrack = event.track ?: return
                // The same track arriving again also returns early, so its renderer is not removed
                // and re-added on the same view.
                if (fragment.localVideoTrack == videoTrack) return

                // The old track is detached first so the local view is never fed by two tracks at
                // once.
                fragment.localVideoTrack?.removeRenderer(fragment.roomBinding.localParticipant)
                fragment.localVideoTrack = event.track

                fragment.localVideoTrack?.addRenderer(fragment.roomBinding.localParticipant)
                fragment.loggerViewModel.logActions(
                    fragment.userData,
                    fragment.meetingData,
                    "OBSERVED_FROM_EVENTS",
                    event.toString()
                )
            }

            is RoomEvent2.ActiveSpeakerChanged -> {
                // The mode is read when the event arrives; a mode other than SPEAKER or GALLERY
                // skips reordering but still reaches the view update below.
                val layoutMode = LayoutModeManager.layoutMode
                if (LayoutMode.SPEAKER == layoutMode) {
                    fragment.promoteToPrimary(event.participant)
                } else if (LayoutMode.GALLERY == layoutMode) {
                    val speaker = event.participant
                    // Participants are matched by sid; a speaker already in the primary list
                    // causes no reordering.
                    val primaryParticipant = fragment.primaryParticipants.find {
                        it.sid == speaker.sid
                    }
                    if (primaryParticipant == null) {
                        val secondaryParticipantPosition =
                            fragment.secondaryParticipants.indexOfFirst {
                                it.sid == speaker.sid
                            }
                        // An index of -1 means the speaker is not in the secondary list, so only
                        // the primary insert below happens.
                        if (secondaryParticipantPosition != -1
                        )
                            fragment.secondaryParticipants.removeAt(
                                secondaryParticipantPosition
                            ).also {
                                fragment.secondaryAdapter.notifyItemRemoved(
                                    secondaryParticipantPosition
                                )
                            }
                        // The primary list must hold at least one participant here, because
                        // first() throws on an empty list; the reference is captured before
                        // removeParticipant so the same participant goes to the secondary list.
                        val extremePrimaryParticipant = fragment.primaryParticipants.first()
                        fragment.removeParticipant(fragment.primaryParticipants.first(), true)
                        fragment.addToSecondaryParticipants(extremePrimaryParticipant)

                        // Example: with primary [A, B] and secondary [C, D], speaker D is removed
                        // from index 1 of secondary, A is demoted, and D is inserted at index 0 of
                        // primary.
                        fragment.primaryParticipants.add(0, speaker).also {
                            fragment.primaryAdapter.notifyItemInserted(0)
                        }
                        // Alignment is flagged only while in picture-in-picture mode, and cleared
                        // otherwise.
                        fragment.needsAlignment = fragment.isInPipMode
                    }
                }
                // While a screen share is active (a non-null sharingParticipant), the speaker is
                // not added to the view.
                if (RoomFragment.sharingParticipant == null) fragment.addParticipantToView(event.participant)
                // The log message combines the speaker with the event text.
                fragment.loggerViewModel.logActions(
                    fragment.userData,
                    fragment.meetingData,
                    "OBSERVED_FROM_EVENTS", fragment.loggerViewModel.formatParticipantMessage(
                        event.participant,
                        event.toString()
                    )
                )
            }

            is RoomEvent2.ScreenShareChanged -> {
                fragment.meetingData?.isScreenShareEnabled = event.screenShareEnabled
                fragment.loggerViewModel.logActions(
                    fragment.userData,
                    fragment.meetingData,
                    "OBSERVED_FROM_EVENTS",
                    event.toString()
                )
            }

            is RoomEvent2.RoomNotice -> {
                // A detached fragment has no activity, so the toast is skipped.
                fragment.activity?.let {
                    AppUtils.showToast(
                        it,
                        null
                    )
                }
            }

            is RoomEvent2.RoomDeleted -> {
                // Both adapters are cleared before disconnecting so the lists no longer show
                // participants.
                fragment.roomBinding.apply {
                    primaryParticipants.adapter = null
                    secondaryParticipants.adapter = null
                }
                fragment.roomViewModel.getRoom().disconnect()
                // The names are compared case-insensitively, and true is passed when the local
                // user is not the host; for example, host "Ann" and user "ann" give false, and a
                // null host with a known user gives true.
                fragment.callbacks?.onMeetingEnded(
                    !fragment.meetingData?.hostUsername?.lowercase()
                        .equals(
                            fragment.userData?.username?.lowercase()
                        )
                )
                fragment.loggerViewModel.logActions(
                    fragment.userData,
                    fragment.meetingData,
                    "OBSERVED_FROM_EVENTS",
                    event.toString()
                )
            }

            is RoomEvent2.RecordingStateChanged -> {
                // The recording flag is passed straight through, with true as the second argument.
                event.isRecording.let {
                    fragment.setRecordingState(it, true)
                }
                fragment.loggerViewModel.logActions(
                    fragment.userData,
                    fragment.meetingData,
                    "OBSERVED_FROM_EVENTS",
                    event.toString()
                )
            }

            is RoomEvent2.TranscriptionStateChanged -> {
                // With no meetingData the update always runs; otherwise it runs only when the
                // state changes, and the !! is reached only after the null check.
                if (fragment.meetingData == null || event.transcriptionEnabled != fragment.meetingData!!.isTranscriptionEnabled)
                    fragment.updateTranscriptionState(event.transcriptionEnabled, true)
                fragment.loggerViewModel.logActions(
                    fragment.userData,
                    fragment.meetingData,
                    "OBSERVED_FROM_EVENTS",
                    event.toString()
                )
            }

            is RoomEvent2.ParticipantDisconnected -> {
                // Only applies when the local user is not the host
                if (fragment.meetingData?.hostUsername?.lowercase() != fragment.userData?.username?.lowercase()) {
                    // Only applies while audio is enabled
                    if (fragment.meetingData?.isAudioEnabled == true) {
                        // Trigger mic button click if the event names the local user
                        if (event.username?.lowercase() == fragment.userData?.username?.lowercase()) {
                            // callOnClick runs the mic button's current listener, which the
                            // MicStateChanged branch re-installs on each event; two null usernames
                            // also count as a match here.
                            fragment.roomBinding.optionMic.callOnClick()
                        }
                    }
                }

                fragment.loggerViewModel.logActions(
                    fragment.userData,
                    fragment.meetingData,
                    "OBSERVED_FROM_EVENTS",
                    event.toString()
                )
            }

            is RoomEvent2.RoomDisconnected -> {
                // The argument is null here, unlike the host comparison passed on room deletion.
                fragment.callbacks?.onMeetingEnded(null)
                // The leave is logged with the name of the disconnect reason.
                fragment.loggerViewModel.logUserLeave(
                    fragment.userData,
                    fragment.meetingData,
                    "OBSERVED_ROOM_EVENT_DISCONNECTED",
                    event.reason.name
                )
            }

            is RoomEvent2.RoomErrorOccurred -> {
                // The error is logged as a failure, and no other action is taken.
                fragment.loggerViewModel.logFailures(
                    fragment.userData,
                    fragment.meetingData,
                    "OBSERVED_FROM_ROOM_EVENT_FAILURE",
                    event.error
                )
            }

            is RoomEvent2.MirrorChanged -> {
                // Only the local preview's mirroring changes; no state is stored and nothing is
                // logged.
                fragment.roomBinding.localParticipant.setMirror(event.mirror)
            }

            else -> {
            }
        }
    }
}
