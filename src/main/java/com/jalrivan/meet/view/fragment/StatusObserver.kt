/*
 * Reacts to the load state of an invitation status request for one meeting in the calendar list.
 * On success it writes the status onto the current user's invited entry and redraws only that row.
 * On failure it shows the message as a toast, and while loading it drives the fragment's loading
 * indicator.
 */
package com.jalrivan.meet.view.fragment

import androidx.lifecycle.Observer
import app.model5.RemoteMeetingData
import app.model5.SearchUserData
import app.state.LoadState
import app.meeting.InvitationStatus
import app.util5.AppUtils

/** Applies the requested status to the current user's entry of the meeting at [position]. */
class StatusObserver(
    val position: Int,
    val fragment: CalendarMeetingsFragment,
    val statusType: InvitationStatus
) : Observer<LoadState<*>> {

    override fun onChanged(value: LoadState<*>) {
        when (value) {
            is LoadState.OnSuccess -> {
                // A position of -1 means no row; with three meetings, positions 0 to 2 pass and 3
                // is skipped.
                if (position != -1 && position < fragment.meetings.size) {
                    val meeting = fragment.meetings[position] as RemoteMeetingData
                    var currentUser: SearchUserData? = null
                    val participants = meeting.invitedUsers
                    if (participants != null) {
                        for (participant in participants) {
                            // The match ignores case, and the first matching participant wins.
                            if (participant.username.equals(fragment.userData?.username, ignoreCase = true)) {
                                currentUser = participant
                                break
                            }
                        }
                    }
                    if (currentUser != null) {
                        // Stores the enum constant's name as text; with no matching user nothing
                        // changes and no row is redrawn.
                        currentUser.status = statusType.name
                        fragment.meetingAdapter?.notifyItemChanged(position)
                    }
                }
            }
            is LoadState.OnFailed -> {
                // Without an attached activity the toast is dropped.
                val activity = fragment.activity
                if (activity != null) {
                    AppUtils.showToast(activity, value.message)
                }
            }
            is LoadState.OnLoading -> fragment.showLoading(value.status)
        }
    }
}
