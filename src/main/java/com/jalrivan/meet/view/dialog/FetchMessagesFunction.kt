/*
 * Asks MessagesViewModel to load chat messages for the dialog's meeting room, passing how many are
 * already loaded. It does nothing when the meeting or its roomId is null.
 */
package com.jalrivan.meet.view.dialog

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.jalrivan.meetup.viewmodel.fetchMessages

class FetchMessagesFunction(private val receiver: MessagesDialogFragment) : Function0<Unit> {
  override fun invoke() {
    val roomId = receiver.meeting?.roomId ?: return
    receiver.messagesViewModel.let {
      // These are read before the launch, so the coroutine uses the count at call time.
      val size = receiver.messages.size
      val participant = receiver.participant
      it.viewModelScope.launch {
        it.fetchMessages(size, participant, roomId)
      }
    }

  }
}
