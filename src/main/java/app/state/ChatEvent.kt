/*
 * Chat events: either received message data or an error whose message defaults to null.
 */
package app.state

import app.model5.ChatMessage

sealed class ChatEvent
{
    data class OnMessagesReceived(val messageData: ChatMessage.ChatMessageData) : ChatEvent()
    data class OnError(val message: String? = null) : ChatEvent()
}
