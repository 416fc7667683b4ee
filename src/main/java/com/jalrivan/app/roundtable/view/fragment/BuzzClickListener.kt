/*
 * Opens the buzz screen from a round-table fragment, or forwards a plain action click, depending
 * on clickAction. For any code but 0, anonymous users go to the room-change flow. For other users,
 * a RoundTableMessage is built from the trimmed input with audience sender and actor types, and
 * the input is cleared. Flags worked out from the owner's round table, local participant and list
 * adapter then go into BuzzActivity's participant intent, which the owner's buzzLauncher starts.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.view.View
import com.jalrivan.app.api.post.RoundTableMessage
import com.jalrivan.app.buzz.BuzzActivity
import io.livekit.android.room.track.Track
import util.isPrivileged
import java.util.Calendar
import java.util.concurrent.TimeUnit

class BuzzClickListener(
    private val owner: RoundTableInteractionFragment,
    private val clickAction: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickAction) {
            0 -> {
                owner.interactionCallback?.onActionClick()
            }

            else -> { // text submit button
                if (owner.roomObject?.isAnonymousUser == true) {
                    owner.interactionCallback?.onRoomChanged("AddButtonLiveRT")
                } else {
                    val message =
                        RoundTableMessage()
                    message.setText(owner.binding?.input?.text?.trim().toString())
                    message.senderType = "AUDIENCE".lowercase()
                    message.actorFlag = "AUDIENCE".lowercase()
                    owner.binding?.input?.setText("")
                    val context = owner.activity
                    val viewModel = owner.timerViewModel
                    // True when at least one whole minute remains after a five-minute margin
                    val isShow = owner.roundTableData?.endTime?.let {
                        viewModel.toMillis(it)
                    }?.let {
                        val calendar: Calendar = Calendar.getInstance()
                        calendar.add(Calendar.MINUTE, 5)
                        val time = calendar.timeInMillis
                        // Example: an end time 20 minutes away leaves endDate at 15 minutes, since
                        // the five-minute margin is taken off first.
                        val endDate = it - time
                        // Counts all whole minutes left: 2h10m left gives 130, true; under a
                        // minute gives 0 and a past time gives a negative value, both false.
                        val minutes = TimeUnit.MILLISECONDS.toMinutes(endDate)
                        minutes > 0
                    } ?: false

                    // Privileged participants need only fewer than two list items plus time left;
                    // others must also be a manager of the room. Example: a manager with one item
                    // and 30 minutes beyond the margin gets true.
                    val isLiveMessageEnable = if (owner.localParticipant().isPrivileged())
                        owner.listAdapter().itemCount < 2 && isShow
                    else
                        owner.roundTableData?.isManager(owner.roomObject) == true && (owner.listAdapter().itemCount < 2) && isShow
                    val roundTableEndTime = owner.roundTableData?.endTime
                    // True only when the local camera track is published and unmuted and the join
                    // count is exactly 2; a missing publication or a null count gives false.
                    val isPipDisable =
                        owner.localParticipant().getTrackPublication(Track.Source.CAMERA)?.muted == false &&
                                (owner.roundTableData?.getJoinCount() ?: 0) == 2

                    val intent =
                        BuzzActivity.createRoundTableParticipantIntent(
                            context = context,
                            item = message,
                            isLiveMessageEnable = isLiveMessageEnable,
                            endTime = roundTableEndTime,
                            isPipDisable = isPipDisable,
                            showBadge = true,
                            false
                        )
                    // Any exception from launch is caught and dropped, so the tap then opens
                    // nothing.
                    try {
                        owner.buzzLauncher.launch(intent)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
