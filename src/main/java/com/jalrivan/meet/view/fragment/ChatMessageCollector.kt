/*
 * Collects chat events for the room fragment and reacts only to received messages, which it places
 * at the top of the messages sheet and logs; every other event type is ignored.
 */
package com.jalrivan.meet.view.fragment

import app.state.ChatEvent
import kotlinx.coroutines.flow.FlowCollector

class ChatMessageCollector(val roomFragment: RoomFragment) : FlowCollector<ChatEvent> {
    override suspend fun emit(value: ChatEvent) {
        if (value is ChatEvent.OnMessagesReceived) {
            val messagesSheet = roomFragment.messagesSheet
            // the newest message goes on top and the list scrolls to it
            messagesSheet.getMessages().add(0, value.messageData)
            // Notifying position 0 must match the insert above, so the adapter shows the one new
            // row without rebinding the rest.
            messagesSheet.getAdapter().notifyItemInserted(0)
            // The binding is null while the sheet has no view, and then the scroll is skipped,
            // though the message is still stored.
            messagesSheet.binding?.profileView?.smoothScrollToPosition(0)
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
