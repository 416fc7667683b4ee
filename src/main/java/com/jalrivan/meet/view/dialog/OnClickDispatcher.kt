/*
 * Gives one click listener class that serves several screens: kind picks which action to run and
 * target is the object that action works on. The kinds cover leaving a meeting, sending a chat
 * message, toggling a recordings fullscreen tag, opening the participants sheet, showing a camera
 * overlay and two video-screen exits.
 */
package com.jalrivan.meet.view.dialog

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import com.jalrivan.app.R
import com.jalrivan.meet.view.fragment.RecordingsFragment
import com.jalrivan.meet.view.fragment.RoomFragment
import extensions.gone
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.ixnoto.android.ui.camerax.fragments.VideoFragment
import org.ixnoto.android.ui.camerax.fragments.VideoK3Fragment
import camerabinding.CameraOverlayBinding
import com.jalrivan.meetup.viewmodel.sendMessage

/**
 * target must have the type that kind's branch casts to; otherwise the click throws
 * ClassCastException. Any kind other than 0 to 5 falls to the last branch.
 */
class OnClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val r0 = target as LeaveMeetingDialog
                // The dialog is dismissed before the choice is reported, and the reported id is
                // that of the stay button.
                r0.dismiss()
                val id = r0.binding.stay.id
                r0.onOptionSelected(id)
            }
            1 -> {
                val r0 = target as MessagesDialogFragment
                val text = r0.binding?.username?.text?.trim().toString()
                // A blank message sends nothing and logs nothing, but the field is still cleared
                // below.
                if (!text.isBlank()) {
                    val meeting = r0.meeting
                    val room = meeting?.roomId
                    if (room != null) {
                        val viewModel = r0.messagesViewModel
                        val participant = r0.participant
                        viewModel.viewModelScope.launch {
                            // Sending runs in the view model's scope. A cancellation is rethrown
                            // so that scope can stop cleanly, and any other failure restores the
                            // text.
                            try {
                                viewModel.sendMessage(participant, room, text)
                            } catch (e: Exception) {
                                if (e is CancellationException) throw e
                                // A message that was not sent goes back into the field.
                                r0.binding?.username?.setText(text)
                            }
                        }
                    }
                    // The click is logged even when the meeting has no room id and nothing was
                    // sent.
                    r0.loggerViewModel.logActions(r0.participant, meeting, "BUTTON_SEND_CLICKED_FROM_MESSAGES_SHEET", null)
                }
                r0.binding?.username?.setText("")
            }
            2 -> {
                val r0 = target as RecordingsFragment
                val listener = r0.listener
                val button = r0.fullscreenButton
                if (listener != null) {
                    // The listener sees the tag value from before the toggle; a tag that is not an
                    // Int is passed as null.
                    listener.setProgressVisible(button?.tag as? Int)
                }
                if (button != null) {
                    // A tag of 1 becomes 0, and any other tag, including null, becomes 1.
                    button.tag = 1 xor (if (button.tag == 1) 1 else 0)
                }
            }
            3 -> {
                val r0 = target as RoomFragment
                r0.loggerViewModel.logActions(r0.userData, r0.meetingData, "BUTTON_SEE_ALL_PARTICIPANTS_CLICKED", null)
                r0.bottomSheet.show(r0.childFragmentManager, r0.bottomSheet.tag)
                r0.roomBinding.waitingRoomGroup.gone()
            }
            4 -> {
                val r0 = target as CameraOverlayBinding
                r0.overlay.visibility = View.VISIBLE
            }
            5 -> {
                val r0 = target as VideoFragment
                val rootView = r0.view
                if (rootView != null) {
                    Navigation.findNavController(rootView).navigate(R.id.action_video_to_preview)
                }
            }
            else -> {
                val r0 = target as VideoK3Fragment
                val intent = Intent()
                intent.putExtra("TYPE", "VIDEO")
                // The result code -1 equals Activity.RESULT_OK, and the extra marks the result as
                // a video.
                r0.requireActivity().setResult(-1, intent)
                r0.requireActivity().finish()
            }
        }
    }
}
