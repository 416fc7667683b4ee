package domain.model

import com.prinoria.utils.DateUtils
import java.text.ParseException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.TimeZone

/**
 * The serial name, not the Kotlin class name, identifies this type when encoded, so renaming the
 * class leaves it unchanged.
 */
@Serializable
@SerialName("com.prinoria.domain.model.LibRtChatMessageData")
data class ChatMessageData(
    val id: String? = null,
    @SerialName("user_id") val userId: String? = null,
    @SerialName("text") val message: String? = "",
    val username: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("media-urls") val mediaUrls: String? = null,
    @SerialName("media_type") val mediaType: String? = null
) {
    /**
     * Sender's name, and the conversation the message belongs to: a raise-hand chat is keyed by the
     * audience member's user id (ChatFragment.conversationId), which the server sends as "user_id":
     * only that member writes in it (moderators get no input row).
     */
    val name: String? get() = username
    val description: String? get() = userId

    // Method to format the createdAt date
    fun formatCreatedAt(): String {
        return createdAt?.let {
            // Only ParseException is caught here; any other exception from parsing or formatting
            // reaches the caller.
            try {
                // Parse the date as UTC
                val isoParser = DateUtils.isoFormatter.value.apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }

                // Format for display
                val formatter = DateUtils.displayFormatter.value
                isoParser.parse(createdAt)?.let { date -> formatter.format(date) }.toString()
            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
        }.orEmpty() // Return empty string if createdAt is null or parsing fails
    }

    /**
     * Prints the LibRt name from the serial name rather than the class name.
     */
    override fun toString(): String {
        return "LibRtChatMessageData(id=$id, userId=$userId, message=$message, username=$username, createdAt=$createdAt, mediaUrls=$mediaUrls, mediaType=$mediaType)"
    }
}
