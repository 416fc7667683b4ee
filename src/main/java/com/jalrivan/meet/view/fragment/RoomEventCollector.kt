/*
 * Collects room events for the room fragment and turns each one into participant-list and
 * bottom-sheet updates, then logs it. Joins depend on the waiting room: with it disabled, everyone
 * is added, while with it enabled, or with no meeting data, participants who cannot publish go to
 * the host's waiting view. Removals update the call list and, for a host in a waiting-room
 * meeting, the waiting view as well. A state reset re-adds the local participant, a permission
 * change re-adds the changed participant, and any other event is only logged.
 */
package com.jalrivan.meet.view.fragment

import app.state.RoomEvent
import kotlinx.coroutines.flow.FlowCollector

class RoomEventCollector(val roomFragment: RoomFragment) : FlowCollector<RoomEvent> {
    override suspend fun emit(value: RoomEvent) {
        // Read once per event; the removal branch uses this copy, while the host check in the join
        // branch reads meetingData again.
        val currentMeetingPreference = roomFragment.meetingData

        if (value is RoomEvent.OnParticipantAdded) {
            // The waiting-room rules below apply when this is false, which includes meetings with
            // no data at all.
            if (currentMeetingPreference != null && !currentMeetingPreference.isWaitingRoomEnabled) {
                roomFragment.addParticipant(value.participant)
            } else if (value.participant.permissions?.canPublish != true) {
                // only the host handles participants who may not publish yet
                val isHost = (roomFragment.meetingData?.hostUsername?.lowercase()== (roomFragment.userData?.username)?.lowercase() )
                if (isHost) {
                    // with no primary participants yet, the local participant becomes the primary one
                    if (roomFragment.primaryParticipants.isEmpty()) {
                        roomFragment.addParticipant(roomFragment.localParticipant)
                    }
                    // The event reaches the bottom sheet's waiting list, and false is passed to
                    // the waiting view handler, while removals below pass true.
                    roomFragment.bottomSheet.onWaitingEvent(value)
                    roomFragment.handleWaitingParticipantView(false)
                }
            } else
            {
                // A participant who may publish is added even in a waiting-room meeting.
                roomFragment.addParticipant(value.participant)
            }
            roomFragment.loggerViewModel.logActions(
                roomFragment.userData,
                roomFragment.meetingData,
                "OBSERVED_FROM_EVENTS",
                roomFragment.loggerViewModel.formatParticipantMessage(
                    value.participant,
                    value.toString()
                )

            )


        } else if (value is RoomEvent.OnParticipantRemoved) {
            // false is passed on every removal, and the call list in the bottom sheet is told
            // before any waiting-room handling.
            roomFragment.removeParticipant(value.participant, false)
            roomFragment.bottomSheet.onCallEvent(value)

            // Only waiting-room meetings also update the host's waiting list, since only they
            // route joins there.
            if (currentMeetingPreference != null && currentMeetingPreference.isWaitingRoomEnabled) {
                val isHost = (currentMeetingPreference.hostUsername?.lowercase()== (roomFragment.userData?.username)?.lowercase() )
                if (isHost) {
                    roomFragment.bottomSheet.onWaitingEvent(value)
                    roomFragment.handleWaitingParticipantView(true)
                }
            }
            roomFragment.loggerViewModel.logActions(
                roomFragment.userData,
                roomFragment.meetingData,
                "OBSERVED_FROM_EVENTS",
                roomFragment.loggerViewModel.formatParticipantMessage(
                    value.participant,
                    value.toString()
                )

            )

        } else if (value is RoomEvent.OnStateReset) {
            // The local participant is added back after a reset, and the log line below describes
            // it rather than a remote participant.
            roomFragment.addParticipant(roomFragment.localParticipant)
            roomFragment.loggerViewModel.logActions(
                roomFragment.userData,
                roomFragment.meetingData,
                "OBSERVED_FROM_EVENTS",
                roomFragment.loggerViewModel.formatParticipantMessage(
                    roomFragment.localParticipant,
                    value.toString()
                )

            )


        } else if (value is RoomEvent.OnParticipantPermissionChanged) {
            // The changed participant goes through addParticipant whatever permission changed.
            roomFragment.addParticipant(value.participant)

            roomFragment.loggerViewModel.logActions(
                roomFragment.userData,
                roomFragment.meetingData,
                "OBSERVED_FROM_EVENTS",
                roomFragment.loggerViewModel.formatParticipantMessage(
                    value.participant,
                    value.toString()
                )

            )
        } else {
            // Events without a handler are still logged, using their raw string form.
            roomFragment.loggerViewModel
                .logActions(
                    roomFragment.userData,
                    roomFragment.meetingData,
                    "OBSERVED_FROM_EVENTS",
                    value.toString()
                )

        }
    }

}
