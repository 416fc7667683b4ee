package repository

import app.model5.ChatMessage
import app.model5.LoggedInUserData
import app.state.FetchResult
import kotlinx.coroutines.flow.Flow

/** The chat messages of a meeting room: reading a page of them and posting one. */
interface MessagesRepository {
    /** Emits the room's messages after the first [skipSize], or the failure. */
    fun fetchMessages(
        skipSize: Int,
        userData: LoggedInUserData?,
        roomId: String,
    ): Flow<FetchResult<ChatMessage>>

    /** Posts [message] to the meeting's room. */
    suspend fun publishMessage(
        userData: LoggedInUserData?,
        meetingId: String,
        message: String,
    )
}
