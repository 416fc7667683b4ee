/*
 * Collects the waiting room's speaker flow while the calling coroutine lives, opening the meeting
 * screen on local leave and restoring view groups when a request is rejected.
 */
package com.jalrivan.meet.view.fragment

import app.state.ParticipantStatus

suspend fun WaitingRoomFragment.registerObservers() {
    viewModel.speakersFlow.collect { participantStatus ->
        when (participantStatus) {
            is ParticipantStatus.LocalParticipantLeft -> {
                listener?.showMeetingFragment()
            }

            is ParticipantStatus.RequestRejected -> {
                toggleGroups(true)
            }

            else -> {
                // do nothing
            }
        }
    }
}
