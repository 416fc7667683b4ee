/*
 * Maps a JSON page of chat messages: the "messages" array becomes nested ChatMessageData entries,
 * each with a Sender under "by", and "count" becomes totalItems.
 */
package app.model5

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatMessage(
    @SerialName("messages")
    val messages: List<ChatMessageData>,

    @SerialName("count")
    val totalItems: Int,
) {
    /**
     * The printed label is MessagesResponse, not ChatMessage, so logs show that name.
     */
    override fun toString(): String {
        return "MessagesResponse(messages=$messages, totalItems=$totalItems)"
    }

    /**
     * The message and "by" keys are required; id, created_at and timestamp default to null when
     * missing.
     */
    @Serializable
    data class ChatMessageData(
        @SerialName("_id")
        val id: String? = null,
        @SerialName("message")
        val message: String,
        @SerialName("by")
        val createdBy: Sender,
        @SerialName("created_at")
        val createdAt: String? = null,
        @SerialName("timestamp")
        val timestamp: Long? = null,
    ) {
        override fun toString(): String {
            return "MessageData(id=$id, message=$message, createdBy=$createdBy, createdAt=$createdAt, timestamp=$timestamp)"
        }

        /**
         * Only username is required; id and name fall back to null.
         */
        @Serializable
        data class Sender(
            @SerialName("_id")
            val id: String? = null,
            @SerialName("username")
            val username: String,
            @SerialName("name")
            val name: String? = null,
        ) {
            override fun toString(): String {
                return "CreatedBy(id=$id, username=$username, name=$name)"
            }
        }
    }
}
