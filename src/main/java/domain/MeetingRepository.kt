/*
 * Declares the calls to the meeting back end. Each call takes the signed-in user's data as its
 * first, nullable argument. Streaming reads return Flows of model types. Three actions are suspend
 * functions that return nothing. The other actions return a Flow of FetchResult, so callers
 * collect them and branch on the result.
 */
package domain

import app.model5.ChatMessage
import app.model5.LoggedInUserData
import app.model5.ManageParticipantRequest
import app.model5.MeetingServiceResponse
import app.model5.RecordMeetingResponse
import app.model5.RemoteMeetingData
import app.model5.RoomTokenRequest
import app.model5.RoomTokenResponse
import app.model5.SearchUserData
import app.model5.TranscriptionResponse
import app.model5.TranscriptionServiceResponse
import app.model5.UpsertMeetingRequest
import app.state.FetchResult
import app.state.ResponseHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonObject

/**
 * The meeting back end: rooms, their participants, recordings and transcriptions. The observe*
 * flows emit the server's reply as it is; the others wrap it in a [FetchResult].
 */
interface MeetingRepository {
    /**
     * filter and sort are nullable, and limit is a plain Int.
     */
    fun observeChatMessages(
        user: LoggedInUserData?,
        meetingId: String?,
        filter: String?,
        sort: String?,
        limit: Int,
    ): Flow<List<ChatMessage>>

    /**
     * Takes the same types as joinMeeting but returns raw RoomTokenResponse values instead of a
     * FetchResult.
     */
    fun observeMeetingUpdates(
        user: LoggedInUserData?,
        meetingId: String?,
        request: RoomTokenRequest?,
    ): Flow<RoomTokenResponse>

    /**
     * The only observe flow whose items come wrapped, in a ResponseHolder of String.
     */
    fun observeMeetingState(user: LoggedInUserData?, meetingId: String?): Flow<ResponseHolder<String>>

    fun observeVotes(
        user: LoggedInUserData?,
        meetingId: String?,
        request: UpsertMeetingRequest?,
    ): Flow<RemoteMeetingData>

    /**
     * Returns Unit, so success shows only as normal completion, and the caller gets no reply body.
     */
    suspend fun endMeeting(user: LoggedInUserData?, meetingId: String)

    /**
     * Has the same parameter list as rejectParticipant, so only the method name decides the
     * outcome.
     */
    suspend fun acceptParticipant(user: LoggedInUserData?, meetingId: String, body: ManageParticipantRequest?)

    suspend fun rejectParticipant(user: LoggedInUserData?, meetingId: String, body: ManageParticipantRequest?)

    /**
     * The timestamp is a Long with no unit stated in the signature.
     */
    fun observeTimeline(user: LoggedInUserData?, timestamp: Long): Flow<JsonObject>

    fun observeRoster(user: LoggedInUserData?, meetingId: String?): Flow<List<SearchUserData>>

    fun observeInvites(user: LoggedInUserData?, request: UpsertMeetingRequest?): Flow<List<RemoteMeetingData>>

    /**
     * Pages through meetings with page and pageSize, with the user as the first argument like the
     * other calls.
     */
    fun observePage(user: LoggedInUserData?, page: Int, pageSize: Int): Flow<List<RemoteMeetingData>>

    /**
     * Streams the raw recording reply, while recordMeeting wraps the same type in a FetchResult.
     */
    fun observeRecordings(user: LoggedInUserData?, meetingId: String?): Flow<RecordMeetingResponse>

    fun observeReactions(user: LoggedInUserData?, meetingId: String?, reactionType: String?): Flow<JsonObject>

    /** Creates a room ("create-room"). */
    fun scheduleMeeting(
        loggedInUserData: LoggedInUserData?,
        upsertMeetingRequest: UpsertMeetingRequest,
    ): Flow<FetchResult<RemoteMeetingData>>

    /** Creates a room, as [scheduleMeeting] does. */
    fun upsertMeeting(
        loggedInUserData: LoggedInUserData?,
        upsertMeetingRequest: UpsertMeetingRequest,
    ): Flow<FetchResult<RemoteMeetingData>>

    /** Edits the room [meetingId]. */
    fun upsertMeeting(
        loggedInUserData: LoggedInUserData?,
        meetingId: String,
        upsertMeetingRequest: UpsertMeetingRequest,
    ): Flow<FetchResult<RemoteMeetingData>>

    /**
     * meetingId is non-null here, while the room token request may be null.
     */
    fun joinMeeting(
        loggedInUserData: LoggedInUserData?,
        meetingId: String,
        roomTokenRequest: RoomTokenRequest?,
    ): Flow<FetchResult<RoomTokenResponse>>

    /**
     * Unlike recordMeeting and transcription, this call accepts a null meetingId.
     */
    fun muteAllParticipants(loggedInUserData: LoggedInUserData?, meetingId: String?): Flow<FetchResult<String>>

    /**
     * Emits FetchResult values that carry a RecordMeetingResponse.
     */
    fun recordMeeting(loggedInUserData: LoggedInUserData?, meetingId: String): Flow<FetchResult<RecordMeetingResponse>>

    fun transcription(loggedInUserData: LoggedInUserData?, meetingId: String): Flow<FetchResult<TranscriptionResponse>>

    /**
     * providedPasscode is nullable, and getTranscription takes the same argument.
     */
    fun getMeetingServices(
        loggedInUserData: LoggedInUserData?,
        meetingId: String,
        providedPasscode: String?,
    ): Flow<FetchResult<MeetingServiceResponse>>

    /**
     * transcriptionId may be null, and skip is an Int offset passed with each call.
     */
    fun getTranscription(
        loggedInUserData: LoggedInUserData?,
        meetingId: String,
        providedPasscode: String?,
        transcriptionId: String?,
        skip: Int,
    ): Flow<FetchResult<TranscriptionServiceResponse>>

    /** The meetings from [timeInMilliSecs] on. */
    fun fetch(loggedInUserData: LoggedInUserData?, timeInMilliSecs: Long): Flow<FetchResult<List<RemoteMeetingData>>>
}
